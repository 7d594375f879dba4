package unnamed;

import android.view.View;

import org.json.JSONException;

/** A page's favourite button (adds or removes the favourite) and vote buttons (direction 0 up, 1 down). */
public final class VoteClickListener implements View.OnClickListener {
    private final PostAdapter adapter;
    private final PostViewHolder holder;
    private final PostCallback callback;
    private final Post post;
    private final int direction;

    public VoteClickListener(PostAdapter adapter, Post post, PostCallback callback, PostViewHolder holder) {
        this(adapter, holder, callback, post, -1);
    }

    public VoteClickListener(PostAdapter adapter, PostViewHolder holder, PostCallback callback, Post post, int direction) {
        this.adapter = adapter;
        this.holder = holder;
        this.callback = callback;
        this.post = post;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        if (direction < 0) {
            adapter.toggleFavorite(view, post, callback, holder);
            return;
        }
        // Disabled until the reply sets the icons again, so no second vote goes out meanwhile.
        PostAdapter.setEnabledWithAlpha(view, false);
        try {
            new FavoriteTask(callback, new VoteRequest(post.id, direction == 0 ? 1 : -1), adapter.settings, holder, post, null).execute();
        } catch (JSONException e) {
            CrashReporter.report(e);
            PostAdapter.setEnabledWithAlpha(view, true);
        }
    }
}
