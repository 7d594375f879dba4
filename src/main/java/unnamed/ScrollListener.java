package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import se.fenvefen.twais.PostActivity;

/** Fades a page's small top preview in once its media is scrolled out of sight, and out when it is back. */
public final class ScrollListener implements View.OnScrollChangeListener {
    private final PostViewHolder holder;
    private final AlphaAnimation fadeOut;
    private final AlphaAnimation fadeIn;

    public ScrollListener(PostViewHolder holder, PostActivity activity, Post post, AlphaAnimation fadeOut, AlphaAnimation fadeIn) {
        this.holder = holder;
        this.fadeOut = fadeOut;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        int edge = holder.bodyContainer.getHeight();
        if (y > edge != oldY > edge) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.thumbnail.startAnimation(y > edge ? fadeIn : fadeOut);
        }
    }
}
