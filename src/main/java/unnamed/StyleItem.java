package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One style of the server's list; selected and processed are the screen's own marks.
 */
public final class StyleItem {

    public Long id;
    public String title;
    public String imagePath;
    public boolean selected;
    public boolean processed;

    public static StyleItem fromJson(JSONObject json) throws JSONException {
        StyleItem item = new StyleItem();
        item.id = json.getLong("id");
        item.title = json.getString("title");
        item.imagePath = json.getString("imagePath");
        return item;
    }
}
