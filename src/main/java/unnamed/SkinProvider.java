package unnamed;

import java.io.IOException;

import org.json.JSONException;

/** A source of a player's textures. */
public interface SkinProvider {
	/**
	 * May throw while reading or while parsing a source's answer.
	 */
	SkinPayload fetchSkin(PlayerId player) throws IOException, JSONException;
}
