package unnamed;

import java.util.Map;

/** What one source gave for a player: a readable texture for each part it has. */
public final class SkinPayload {
	/**
	 * SkinData.merge reads every entry, so each key here overwrites that part.
	 */
	public final Map<TextureType, ? extends InputSource> textures;

	public SkinPayload(final Map<TextureType, ? extends InputSource> textures) {
		this.textures = textures;
	}
}
