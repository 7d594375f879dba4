package unnamed;

import org.json.JSONObject;

/** One of a post's images or its file: where it is and its size; ext is the file extension. */
public final class MediaInfo {
    public final String url;
    public final int width;
    public final int height;
    public final String ext;

    public MediaInfo(JSONObject json, String ext) {
        url = json.isNull("url") ? null : json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
        this.ext = ext;
    }
}
