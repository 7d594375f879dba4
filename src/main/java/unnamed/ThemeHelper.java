package unnamed;

import android.app.Activity;

import se.fenvefen.twais.R;

/**
 * Sets the app theme; called before super.onCreate so inflated views take its colours.
 */
public final class ThemeHelper {
    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
