/*
 * Sets a view's top margin to the system bars' top inset each time insets are applied.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import se.fenvefen.twais.PostActivity;

/** Kind 2: keeps a page's top preview below the status bar. */
public final class ActivityListener implements OnApplyWindowInsetsListener {
    public ActivityListener(PostActivity activity, int kind) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        // The margin change only takes effect after a new layout; the insets are returned
        // unconsumed, so other listeners still get them.
        view.requestLayout();
        return insets;
    }
}
