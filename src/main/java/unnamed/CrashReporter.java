package unnamed;

import android.util.Log;

/**
 * Records caught errors and breadcrumbs in the device log.
 */
public final class CrashReporter {
    public static void report(Throwable e) {
        Log.e("twais", "caught", e);
    }

    public static void log(String message) {
        Log.i("twais", message);
    }
}
