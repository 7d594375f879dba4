// Stand-in for the ad SDK's logger: debug lines go to the Android log.
package unnamed;

import android.util.Log;

public final class AdLogger {

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
