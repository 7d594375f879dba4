package unnamed;

import android.view.View;

import org.json.JSONException;

/** A long press on the favourite button favourites the post and upvotes it with a vote that is never taken back. */
public final class VoteLongClickListener implements View.OnLongClickListener {
    private final PostAdapter adapter;
    private final Post post;
    private final PostCallback callback;
    private final PostViewHolder holder;

    public VoteLongClickListener(PostAdapter adapter, Post post, PostCallback callback, PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Disabled first, so toggleFavorite's auto-upvote does not vote as well.
        PostAdapter.setEnabledWithAlpha(holder.upvoteButton, false);
        try {
            new FavoriteTask(callback, new KeepVoteRequest(post.id, 1), adapter.settings, holder, post, null).execute();
        } catch (JSONException e) {
            CrashReporter.report(e);
            PostAdapter.setEnabledWithAlpha(holder.upvoteButton, true);
        }
        if (!post.favorited) {
            adapter.toggleFavorite(view, post, callback, holder);
        }
        return true;
    }
}
