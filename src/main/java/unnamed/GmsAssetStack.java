package unnamed;

import android.content.Context;

import java.io.File;
import java.util.regex.Pattern;

public final class GmsAssetStack extends BaseNetwork {

    public final Context appContext;

    /**
     * Responses are cached under cacheDir/admob_volley, and the queue is started before it is
     * returned.
     */
    public static DownloadQueue createCachedQueue(Context context) {
        UrlStack stack = new UrlStack(6);
        GmsAssetStack gmsAssetStack = new GmsAssetStack(context, stack);
        File cacheDir = context.getCacheDir();
        String path = new File(cacheDir, "admob_volley").getPath();
        File directory = new File(path);
        FileCache cache = new FileCache(directory);
        DownloadQueue queue = new DownloadQueue(cache, gmsAssetStack);
        queue.start();
        return queue;
    }

    public GmsAssetStack(Context context, UrlStack stack) {
        super(stack);
        this.appContext = context;
    }

    @Override
    public FetchResult performRequest(NetworkRequest request) {
        // Requests of method 0 whose URL matches the configured pattern try the gmscore loader first.
        if (request.method == 0
                && Pattern.matches(
                (String) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.assetUrlPattern), request.url)) {
            // Pattern.matches requires the whole URL to match. Status 0 is
            // ConnectionResult.SUCCESS for services of version 13400000 or later. Otherwise, or
            // when the loader returns null, the request falls through to the plain network stack.
            if (PlayServicesCheck.INSTANCE.checkAvailability(13400000, this.appContext) == 0) {
                FetchResult loaded = new GmsAssetLoader(appContext).load(request);
                if (loaded != null) {
                    AdLogger.debug("Got gmscore asset response: ".concat(String.valueOf(request.url)));
                    return loaded;
                }
                AdLogger.debug("Failed to get gmscore asset response: ".concat(String.valueOf(request.url)));
            }
        }
        return super.performRequest(request);
    }
}
