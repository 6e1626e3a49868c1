/*
 * Holds a character's skin, cape and ears as Object fields. They are set together by the
 * three-argument constructor or left null by the empty one.
 */
package unnamed;

/**
 * Represents textures for a character.
 */
public final class TextureSet {
	public Object ears;
	public Object skin;
	public Object cape;
	public TextureSet() {
	}

	public TextureSet(TextureHandle skin, TextureHandle cape, TextureHandle ears) {
		this.skin = skin;
		this.cape = cape;
		this.ears = ears;
	}
}
