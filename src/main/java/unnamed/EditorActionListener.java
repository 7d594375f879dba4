/*
 * Routes the search field's editor actions to MainActivity.performSearch(true).
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import se.fenvefen.twais.MainActivity;

/**
 * The keyboard's action key in the search field searches.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public EditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any action id or key event starts the search; returning true marks the action handled.
        activity.performSearch(true);
        return true;
    }
}
