package unnamed;

import android.view.View;

/** A long press on an animated page's preview (kind 0) or animation (kind 1) saves the post, as on an image page. */
public final class MediaLongClickListener implements View.OnLongClickListener {
    private final ImageLongClickListener save;

    public MediaLongClickListener(int kind, BaseActivity activity, PostAdapter adapter, GifViewHolder holder) {
        save = new ImageLongClickListener(adapter, activity, holder, kind);
    }

    @Override
    public boolean onLongClick(View view) {
        return save.onLongClick(view);
    }
}
