// Stand-in for the ad SDK's loader of assets held by Play services: it serves what it was handed.
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GmsAssetLoader {
    private static final Map<String, byte[]> ASSETS = new ConcurrentHashMap<>();

    public static void put(String url, byte[] data) {
        ASSETS.put(url, data);
    }

    public GmsAssetLoader(Context context) {
    }

    /** The asset held for the request's URL, or null when there is none. */
    public NetworkResponse load(Request<?> request) {
        byte[] data = ASSETS.get(request.getUrl());
        return data == null ? null : new NetworkResponse(data);
    }
}
