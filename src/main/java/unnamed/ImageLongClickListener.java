package unnamed;

import android.view.View;

/** A long press on an image page's preview (kind 0) or full image (kind 1) saves the post. */
public final class ImageLongClickListener implements View.OnLongClickListener {
    private final PostAdapter adapter;
    private final PostViewHolder holder;

    public ImageLongClickListener(PostAdapter adapter, BaseActivity activity, PostViewHolder holder, int kind) {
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
