/*
 * Reads a JSON object that must have string fields name and value, throwing JSONException
 * otherwise, and keeps only value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NameValuePair {
    public final String value;

    public NameValuePair(JSONObject json) throws JSONException {
        json.getString("name");
        this.value = json.getString("value");
    }
}
