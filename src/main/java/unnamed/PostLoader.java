package unnamed;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.fenvefen.twais.PoolActivity;

/**
 * Loads posts from the site. The pool form (PoolActivity's) fetches a pool's posts in the pool's
 * order and hands them to the screen that started it, unless a newer load replaced it; kind 12
 * loads the popular posts of a date.
 */
public final class PostLoader {
    public final int kind;
    public AppSettings settings;
    public PoolActivity pool;
    public long startTime;
    /** Kind 14, one a process: holds the sign-in service (FirebaseAuth). */
    public static PostLoader instance;
    public FirebaseAuth auth;

    public PostLoader(Activity activity, AppSettings settings, PoolActivity pool, long startTime) {
        this.kind = 0;
        this.settings = settings;
        this.pool = pool;
        this.startTime = startTime;
    }

    public PostLoader(AppSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    public PostLoader(int kind) {
        this.kind = kind;
        this.auth = new FirebaseAuth(AppInitializer.instance);
    }

    /** Blocks: the pool, then its posts by pages of the site's largest size, in pool order. */
    public void load(IdPageQuery query, String authHeader) throws IOException, JSONException {
        RequestExecutor executor = new RequestExecutor(settings);
        JSONArray ids = body(executor.send(new ApiRequest("/pools/" + query.id + ".json", "GET"))).getJSONArray("post_ids");
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            order.add(ids.getInt(i));
        }
        ArrayList<Post> posts = new ArrayList<>();
        for (int page = query.page; ; page++) {
            SearchRequest request = new SearchRequest("/posts.json?", "GET");
            request.tags.add("pool:" + query.id);
            request.limit = 320;
            request.page = page;
            ArrayList<Post> found = Post.list(body(executor.send(request)));
            posts.addAll(found);
            if (found.size() < request.limit) {
                break;
            }
        }
        posts.sort((a, b) -> order.indexOf(a.id) - order.indexOf(b.id));
        if (pool.loadStartTime == startTime) {
            pool.runOnUiThread(new TaskRunnable(7, pool, posts));
        }
    }

    /** GET /popular.json for the query's date and scale; the answer comes on the main thread. */
    public void loadPosts(PostQuery query, PostLoadCallback callback, Activity activity) {
        String date = String.format(java.util.Locale.US, "%04d-%02d-%02d", query.year, query.month, query.day);
        String scale = query.type == 0 ? "day" : query.type == 1 ? "week" : "month";
        new RequestExecutor(settings).execute(new ApiRequest("/popular.json?date=" + date + "&scale=" + scale, "GET"), activity, response -> {
            try {
                ArrayList<Post> posts = Post.list(body(response));
                callback.onPostsLoaded(posts, new ArrayList<>(), posts.size());
            } catch (IOException | JSONException e) {
                callback.showError(String.valueOf(response.code), reason(response));
            }
        });
    }

    /** The answer's JSON; an HTTP error or a failed request as IOException with the site's reason. */
    static JSONObject body(ApiResponse response) throws IOException {
        if (response.code != 200 || response.body == null) {
            throw new IOException(response.code + " " + reason(response));
        }
        return response.body;
    }

    /** The site's reason for an error, else the HTTP message (or the failure, for code -1). */
    static String reason(ApiResponse response) {
        return response.body != null ? response.body.optString("reason", response.message) : response.message;
    }
}
