/*
 * Pairs a player's UUID with a name, and yields the UUID with its dashes removed as 32 hex digits.
 */
package unnamed;

import java.util.UUID;

public final class PlayerId {
	public final UUID uuid;
	public final String name;

	public PlayerId(final UUID uuid, final String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public final String getCompactUuid() {
		return uuid.toString().replace("-", "");
	}
}
