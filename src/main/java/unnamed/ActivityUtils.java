/*
 * True when the activity is finishing or already destroyed.
 */
package unnamed;

import android.app.Activity;

/**
 * Activity state checks.
 */
public final class ActivityUtils {
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
