package unnamed;

import android.view.View;

import se.fenvefen.twais.NotesActivity;
import se.fenvefen.twais.PoolActivity;
import se.fenvefen.twais.WikiShowActivity;

/**
 * Shows or hides a screen's loading state on the UI thread; kind picks the screen.
 */
public final class LoadingToggle implements Runnable {
    public final Object target;
    public final boolean loading;
    public final int kind;

    public LoadingToggle(Object target, boolean loading, int kind) {
        this.target = target;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((NotesActivity) target).progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                return;
            case 7:
                ((WikiShowActivity) target).progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                return;
            case 5:
                // The hint that a pool takes a while shows only while its posts load.
                PoolActivity pool = (PoolActivity) target;
                pool.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                pool.subtitleText.setVisibility(loading ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
