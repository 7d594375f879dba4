package unnamed;

import android.view.View;

/** A long press on an animated page's preview (kind 0) or animation (kind 1) saves the post. */
public final class MediaLongClickListener implements View.OnLongClickListener {
    private final PostAdapter adapter;
    private final GifViewHolder holder;

    public MediaLongClickListener(int kind, BaseActivity activity, PostAdapter adapter, GifViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            adapter.downloadPost((Post) adapter.posts.get(position), view, holder);
        }
        return true;
    }
}
