package unnamed;

import org.json.JSONObject;

/** A note on a post: a box in the file's pixels and its HTML text. */
public final class NoteItem {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String body;
    public final boolean active;

    public NoteItem(JSONObject json) {
        x = json.optInt("x");
        y = json.optInt("y");
        width = json.optInt("width");
        height = json.optInt("height");
        body = json.optString("body");
        active = json.optBoolean("is_active");
    }
}
