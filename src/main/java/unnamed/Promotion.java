/*
 * Builds a Promotion from a JSON object; fromJson throws JSONException when "id" or "title" is
 * missing or of the wrong type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the server's promotions list.
 */
public final class Promotion {

    public Long id;
    public String title;

    public static Promotion fromJson(JSONObject json) throws JSONException {
        Promotion promotion = new Promotion();
        promotion.id = json.getLong("id");
        promotion.title = json.getString("title");
        return promotion;
    }
}
