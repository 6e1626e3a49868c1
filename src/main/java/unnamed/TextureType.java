package unnamed;

/** The parts a source can give; SkinUtil.textureTypeOf maps the JSON keys to them. */
public enum TextureType {
	/**
	 * textureTypeOf upper-cases the key, so these names must stay upper case.
	 */
	SKIN, CAPE, EARS
}
