package unnamed;

import android.view.View;

/** Takes a finished MediaLoadTask back to its page, if the page still shows that post: the cached file replaces the preview. */
public final class LoadCallback {
    private final PostAdapter adapter;
    private final int position;
    private final PostViewHolder holder;
    private final BaseActivity activity;

    public LoadCallback(PostAdapter adapter, int position, PostViewHolder holder, BaseActivity activity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.activity = activity;
    }

    /** Called on the task's thread. */
    public void done(boolean loaded) {
        activity.runOnUiThread(() -> {
            if (adapter.isActivityAlive() && holder.getBindingAdapterPosition() == position) {
                holder.progress.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                if (loaded) {
                    adapter.bindMedia(holder, (Post) adapter.posts.get(position), activity, true);
                }
            }
        });
    }
}
