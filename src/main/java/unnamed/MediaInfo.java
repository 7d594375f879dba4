package unnamed;

import org.json.JSONObject;

/** One of a post's images or its file: where it is and its size; kind is the file extension. */
public final class MediaInfo {
    public final String url;
    public final int width;
    public final int height;
    public final String kind;

    public MediaInfo(JSONObject json, String kind) {
        url = json.isNull("url") ? null : json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
        this.kind = kind;
    }
}
