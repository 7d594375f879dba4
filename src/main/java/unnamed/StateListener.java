package unnamed;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import se.fenvefen.twais.PostActivity;

/** While a full image is zoomed in, dragging pans it instead of turning the page. */
public final class StateListener extends SubsamplingScaleImageView.DefaultOnStateChangedListener {
    private final PostAdapter adapter;
    private final ImageViewHolder holder;

    public StateListener(PostAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onScaleChanged(float scale, int origin) {
        PostActivity activity = (PostActivity) adapter.activityRef.get();
        if (activity != null) {
            activity.pager.setUserInputEnabled(scale <= holder.imageFull.getMinScale());
        }
    }
}
