/*
 * Handles two taps on a post page, chosen by which constructor was used. The first constructor
 * takes a kind and the post's Flags; with kind 7, a tap opens a new PostActivity for the parent
 * post. The second always uses kind 0 and a holder, and a tap toggles that holder's description
 * between limited and full height.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import se.fenvefen.twais.PostActivity;

/** Kind 7: the parent button opens the parent post. Kind 0: the description's expand control. */
public final class PostClickListener implements View.OnClickListener {
    private final int kind;
    private final PostActivity activity;
    private final Flags flags;
    private final PostViewHolder holder;

    public PostClickListener(int kind, PostActivity activity, Flags flags) {
        this.kind = kind;
        this.activity = activity;
        this.flags = flags;
        this.holder = null;
    }

    public PostClickListener(PostAdapter adapter, PostViewHolder holder, PostActivity activity) {
        this.kind = 0;
        this.activity = activity;
        this.flags = null;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            // The new screen gets the parent's id and link=true.
            activity.startActivity(new Intent(activity, PostActivity.class).putExtra("id", flags.parentId).putExtra("link", true));
        } else {
            // The last argument is true while the description is limited to fewer lines, meaning
            // its max lines is not MAX_VALUE, so each tap flips the state.
            PostAdapter.applyExpandState(holder, activity, holder.description.getMaxLines() != Integer.MAX_VALUE);
        }
    }
}
