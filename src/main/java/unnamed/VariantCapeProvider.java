/*
 * A mode 0 cape provider: each fetch maps the cape to a URL built from the player's dashed UUID.
 * variant 0 picks the LabyMod host, and any other value picks the Wynntils host.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

public final class VariantCapeProvider extends AbstractCapeProvider {
	public final int variant;

	public VariantCapeProvider(final int variant) {
		super(0);
		this.variant = variant;
	}
	
	@Override
	public HashMap fetchCapes() throws IOException, JSONException {
		return null;
	}

	@Override
	public final String buildUrl(final UUID uuid) {
		return switch (variant) {
			// UUID.toString keeps the dashes, unlike getCompactUuid.
			default -> "https://athena.wynntils.com/capes/user/" + uuid;
			case 0 -> "https://dl.labymod.net/capes/" + uuid;
		};
	}

	@Override
	public String parseCapeUrl(final String id) {
		return null;
	}
}
