/*
 * A click handler whose mode is set by the constructor used: a null post hands the click to a new
 * ListClickListener over the child ids. Otherwise it opens the site's comment search for the post
 * in an outside viewer.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import se.fenvefen.twais.PostActivity;

/** A page's children button (opens a child post) and, kind 3, its comments button (the site's comments page). */
public final class ActionListener implements View.OnClickListener {
    private final PostAdapter adapter;
    private final List<Integer> ids;
    private final PostActivity activity;
    private final Post post;

    public ActionListener(PostAdapter adapter, List<Integer> ids, PostActivity activity, PostViewHolder holder) {
        this.adapter = adapter;
        this.ids = ids;
        this.activity = activity;
        this.post = null;
    }

    public ActionListener(PostAdapter adapter, PostActivity activity, Post post, int kind) {
        this.adapter = adapter;
        this.ids = null;
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        if (post == null) {
            new ListClickListener(ids, activity, null, null, 1).onClick(view);
        } else {
            // Example: post 123 opens the base URL plus /comments?search[post_id]=123.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(adapter.settings.getBaseUrl() + "/comments?search[post_id]=" + post.id)));
        }
    }
}
