/*
 * Acts as a Volley network that can serve some GET requests through a Play services asset loader
 * instead of HTTP. For a GET whose whole URL matches a pattern read from the config registry, and
 * only when the Play services check passes, it tries GmsAssetLoader first. A null result from the
 * loader falls back to the normal network path. createCachedQueue wires this network into a
 * started RequestQueue that has a disk cache under the app's cache directory.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.regex.Pattern;

public final class GmsAssetStack extends BasicNetwork {

    public final Context appContext;

    /**
     * Builds a queue whose responses are cached in the "admob_volley" folder inside the app's
     * cache directory, with HurlStack doing the HTTP.
     */
    public static RequestQueue createCachedQueue(Context context) {
        HurlStack stack = new HurlStack();
        GmsAssetStack gmsAssetStack = new GmsAssetStack(context, stack);
        File cacheDir = context.getCacheDir();
        String path = new File(cacheDir, "admob_volley").getPath();
        File directory = new File(path);
        DiskBasedCache cache = new DiskBasedCache(directory);
        RequestQueue queue = new RequestQueue(cache, gmsAssetStack);
        // start() launches the queue's cache and network dispatcher threads, so the returned queue
        // can take requests at once.
        queue.start();
        return queue;
    }

    public GmsAssetStack(Context context, HurlStack stack) {
        super(stack);
        this.appContext = context;
    }

    /**
     * Pattern.matches needs the entire URL to match the flag's pattern, not just a substring. A
     * non-GET request or a non-matching URL goes straight to the plain HTTP path.
     */
    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Requests of method 0 whose URL matches the configured pattern try the gmscore loader first.
        if (request.getMethod() == Request.Method.GET
                && Pattern.matches(
                (String) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.assetUrlPattern), request.getUrl())) {
            // The availability check runs on every matching request, with 13400000 passed as the
            // minimum version. Any result other than 0 skips the loader.
            if (PlayServicesCheck.INSTANCE.checkAvailability(13400000, this.appContext) == 0) {
                NetworkResponse loaded = new GmsAssetLoader(appContext).load(request);
                // A null response is logged and falls through to super.performRequest, so the
                // request is still served over HTTP.
                if (loaded != null) {
                    AdLogger.debug("Got gmscore asset response: ".concat(String.valueOf(request.getUrl())));
                    return loaded;
                }
                AdLogger.debug("Failed to get gmscore asset response: ".concat(String.valueOf(request.getUrl())));
            }
        }
        return super.performRequest(request);
    }
}
