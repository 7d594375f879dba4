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
                MainActivity main = (MainActivity) target;
                if (main.findViewById(R.id.preview_container).getVisibility() == View.VISIBLE) {
                    main.clearPostContainer();
                } else if (main.getSelectedCount() > 0) {
                    main.clearSelection();
                } else {
                    main.finish();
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
            case 5:
                // Back closes the info panel first, then clears a selection, then leaves.
                PoolActivity pool = (PoolActivity) target;
                if (pool.findViewById(R.id.preview_container).getVisibility() == View.VISIBLE) {
                    pool.clearPostContainer();
                } else if (!pool.selectedPosts.isEmpty()) {
                    pool.clearSelection();
                } else {
                    pool.finish();
                }
                return;
            case 6:
                PopularActivity popular = (PopularActivity) target;
                if (popular.findViewById(R.id.preview_container).getVisibility() == View.VISIBLE) {
                    popular.clearPostContainer();
                } else if (!popular.selectedPosts.isEmpty()) {
                    popular.deselectAll();
                } else {
                    popular.finish();
                }
                return;
        }
    }
}
