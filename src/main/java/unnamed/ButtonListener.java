/*
 * Each instance is bound to one post, view holder and PostActivity. The three public constructors
 * differ only in the order of their arguments, and that order alone picks the kind the private
 * constructor stores.
 */
package unnamed;

import android.view.View;

import se.fenvefen.twais.PostActivity;
import se.fenvefen.twais.R;

/** A page's share button (kind 0), save button (1) and status text (2: a tap binds the page again). */
public final class ButtonListener implements View.OnClickListener {
    private final PostAdapter adapter;
    private final Post post;
    private final PostActivity activity;
    private final PostViewHolder holder;
    private final int kind;

    public ButtonListener(PostAdapter adapter, Post post, PostActivity activity, PostViewHolder holder) {
        this(adapter, post, activity, holder, 0);
    }

    public ButtonListener(PostAdapter adapter, PostActivity activity, PostViewHolder holder, Post post) {
        this(adapter, post, activity, holder, 1);
    }

    public ButtonListener(PostAdapter adapter, PostViewHolder holder, Post post, PostActivity activity) {
        this(adapter, post, activity, holder, 2);
    }

    private ButtonListener(PostAdapter adapter, Post post, PostActivity activity, PostViewHolder holder, int kind) {
        this.adapter = adapter;
        this.post = post;
        this.activity = activity;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Sharing can be turned off in the preferences; then a message bar says so in
                // place of the share dialog, whose link is the base URL plus /posts/ and the post
                // id.
                if (adapter.settings.prefs().getBoolean("post_disable_share", false)) {
                    MessageBar.of(activity).show(activity.getString(R.string.share_is_disabled), false);
                } else {
                    AlertDialogHelper.share(activity, adapter.settings.getBaseUrl() + "/posts/" + post.id);
                }
                return;
            case 1:
                adapter.downloadPost(post, view, holder);
                return;
            default:
                // A negative binding position means the holder no longer belongs to the adapter,
                // so there is no item to bind again.
                if (holder.getBindingAdapterPosition() >= 0) {
                    adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                }
        }
    }
}
