package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.PinCodeActivity;
import se.fenvefen.twais.PoolActivity;
import se.fenvefen.twais.PopularActivity;
import se.fenvefen.twais.R;

/**
 * The back-press handling of each screen; kind picks the screen.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public BackPressHandler(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 3:
            case 5:
            case 6:
                // Back closes the info panel first, then clears a selection, then leaves.
                BaseActivity screen = (BaseActivity) target;
                if (screen.findViewById(R.id.preview_container).getVisibility() == View.VISIBLE) {
                    ((LoadingCallback) screen).clearPostContainer();
                } else if (((PageCallback) screen).getSelectedCount() == 0) {
                    screen.finish();
                } else if (kind == 3) {
                    ((MainActivity) screen).clearSelection();
                } else if (kind == 5) {
                    ((PoolActivity) screen).clearSelection();
                } else {
                    ((PopularActivity) screen).deselectAll();
                }
                return;
            case 4:
                // A caller that asked for the PIN gets 23 (not unlocked); a plain start leaves the app.
                PinCodeActivity pin = (PinCodeActivity) target;
                if (pin.requireAuth || pin.fromSettings) {
                    pin.setResult(23);
                    pin.finish();
                } else {
                    pin.finishAffinity();
                }
                return;
        }
    }
}
