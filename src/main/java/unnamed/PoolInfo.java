package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/** A pool's header: name (underscores shown as spaces), creator, size and last change in epoch ms. */
public final class PoolInfo {
    public final String title;
    public final String creator;
    public final int postCount;
    public final long updatedAt;

    public PoolInfo(JSONObject json) throws ParseException {
        title = json.optString("name").replace('_', ' ');
        creator = json.optString("creator_name");
        postCount = json.optInt("post_count");
        updatedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(json.optString("updated_at")).getTime();
    }
}
