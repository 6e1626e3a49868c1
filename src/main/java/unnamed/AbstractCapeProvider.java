/*
 * Supplies cape textures for a player in one of two modes fixed at construction. In mode 0, set by
 * the int constructor, each request maps the texture type held in cache to a stream opener on the
 * URL from buildUrl. In mode 1, the first request fills cache with the map from fetchCapes. Later
 * requests look up the player's dashless UUID in that map and turn a match into a URL with
 * parseCapeUrl.
 */
package unnamed;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public abstract class AbstractCapeProvider implements SkinProvider {
	public final int mode;
	/** Texture type to fill in mode 0, the fetched cape map otherwise. */
	public Object cache;

	public AbstractCapeProvider() {
		this.mode = 1;
	}

	public AbstractCapeProvider(final int flag) {
		this.mode = 0;
		this.cache = TextureType.CAPE;
	}

	@Override
	public final SkinPayload fetchSkin(final PlayerId player) throws IOException, JSONException {
		return switch (mode) {
			default -> {
				// Locking on this lets one thread at a time run the fill, so a non-null result is
				// fetched once and reused by every later request.
				synchronized (this) {
					if (cache == null)
						cache = fetchCapes();
				}
				final var cape = findCape(player);
				final var map = new EnumMap<TextureType, StreamOpener>(TextureType.class);
				// A player missing from the map gets an empty payload instead of a cape entry.
				if (cape != null) {
					map.put(TextureType.CAPE, new StreamOpener(parseCapeUrl(cape), null));
				}
				yield new SkinPayload(map);
			}
			case 0 -> {
				final EnumMap<TextureType, StreamOpener> textures = new EnumMap<>(TextureType.class);
				final var capeType = (TextureType) cache;
				textures.put(capeType, new StreamOpener(buildUrl(player.uuid), null));
				yield new SkinPayload(textures);
			}
		};

	}

	public abstract HashMap fetchCapes() throws IOException, JSONException;

	/**
	 * Must run only in mode 1 after cache holds the fetched map, keyed by the 32-digit UUID from
	 * getCompactUuid.
	 */
	public String findCape(final PlayerId player) {
		return ((Map<String, String>) cache).get(player.getCompactUuid());
	}

	public abstract String buildUrl(final UUID uuid);

	public abstract String parseCapeUrl(final String id);
}
