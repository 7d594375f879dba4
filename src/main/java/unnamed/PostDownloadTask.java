package unnamed;

import android.view.MenuItem;

import se.fenvefen.twais.PopularActivity;

/**
 * Delayed or background tasks of several screens; kind picks the branch.
 */
public final class PostDownloadTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostDownloadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The main screen's ad refresh: loads the banner again.
                ((AdsManager) target).bannerHolder.load();
                break;
            case 16:
                // Pool's refresh item, disabled for a second after a tap.
                ((MenuItem) target).setEnabled(true);
                break;
            case 17:
                PopularActivity popular = (PopularActivity) target;
                PoolTask.download(popular, popular.selectedPosts);
                break;
        }
    }
}
