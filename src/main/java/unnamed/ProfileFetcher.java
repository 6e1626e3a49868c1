package unnamed;

import android.util.Size;

import java.io.IOException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;

/** Resolves the profile the user typed, and gives the sizes a skin and a cape are read at. */
public final class ProfileFetcher {
	/** A skin is square; an old 64 × 32 one is read into the top of a 64 × 64 one. */
	public static final Size skinFormat = new Size(64, 64);
	/** A cape texture is twice as wide as tall; an old 22 × 17 one is read into a 64 × 32 one. */
	public static final Size capeFormat = new Size(64, 32);

	private ProfileFetcher() {
	}

	/**
	 * With an id, asks the session server for that profile, else looks the name up. Throws when
	 * neither resolves.
	 */
	public static PlayerId fetchProfile(final String id, final String name) throws IOException, JSONException {
		// A blank id falls back to the name; dropping the dashes gives the 32-digit form of the
		// id.
		final var json = StringUtil.isBlank(id)
				? SkinUtil.readJson(new URL("https://api.mojang.com/users/profiles/minecraft/" + name.trim()).openStream())
				: SkinUtil.readJson(new URL("https://sessionserver.mojang.com/session/minecraft/profile/"
						+ id.trim().replace("-", "")).openStream());
		final var compact = json.getString("id");
		// The first 16 hex digits are the high long, the rest the low; unsigned parsing lets
		// "ffffffffffffffff" become -1 rather than overflow.
		final var uuid = new UUID(Long.parseUnsignedLong(compact.substring(0, 16), 16),
				Long.parseUnsignedLong(compact.substring(16), 16));
		return new PlayerId(uuid, json.getString("name"));
	}
}
