package unnamed;

import android.content.Intent;
import android.view.View;

import se.fenvefen.twais.NotesActivity;

/** A long press on an image page's preview (kind 0) or full image (kind 1) shows the post's notes over it. */
public final class ImageLongClickListener implements View.OnLongClickListener {
    private final PostAdapter adapter;
    private final BaseActivity activity;
    private final PostViewHolder holder;

    public ImageLongClickListener(PostAdapter adapter, BaseActivity activity, PostViewHolder holder, int kind) {
        this.adapter = adapter;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            NotesActivity.pendingPost = (Post) adapter.posts.get(position);
            activity.startActivity(new Intent(activity, NotesActivity.class));
        }
        return true;
    }
}
