package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades the search bar out as the app bar scrolls away.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final View toolbar;

    public AppBarOffsetListener(View toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int offset) {
        toolbar.setAlpha(1f + (float) offset / Math.max(1, appBar.getTotalScrollRange()));
    }
}
