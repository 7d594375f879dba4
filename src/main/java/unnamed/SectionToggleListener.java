/*
 * Toggles one expandable section of a post page on each click, judging its state from whether the
 * section's list has children. It rebuilds the list as plain TextViews, one a line, and turns the
 * section's arrow to match. Which section it drives is fixed at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import se.fenvefen.twais.PostActivity;

/** Opens and closes a page's tags section (a line a tag) or info section (date, size, file type). */
public final class SectionToggleListener implements View.OnClickListener {
    private final PostViewHolder holder;
    private final Post post;
    private final PostActivity activity;
    private final boolean tags;

    /**
     * Post before activity picks the tags section; the reversed order in the next constructor
     * picks the info section.
     */
    public SectionToggleListener(PostAdapter adapter, PostViewHolder holder, Post post, PostActivity activity) {
        this(holder, post, activity, true);
    }

    public SectionToggleListener(PostAdapter adapter, PostViewHolder holder, PostActivity activity, Post post) {
        this(holder, post, activity, false);
    }

    private SectionToggleListener(PostViewHolder holder, Post post, PostActivity activity, boolean tags) {
        this.holder = holder;
        this.post = post;
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public void onClick(View view) {
        ViewGroup list = tags ? holder.tagsContainer : holder.expandTagsContainer;
        // An empty list means closed, so this click opens it; either way the old lines are
        // removed, which closes an open list.
        boolean open = list.getChildCount() == 0;
        list.removeAllViews();
        (tags ? holder.expandTagsArrow : holder.expandDescArrow).setRotation(open ? 180.0F : 0.0F);
        // The info lines are the date, the size as "width x height" (for example "1920 x 1080"),
        // and the file extension.
        List<String> lines = tags ? post.state.tags : Arrays.asList(post.getDate(), post.media.width + " x " + post.media.height, post.media.ext);
        // When closing, open is false, so nothing is added back.
        for (int i = 0; open && i < lines.size(); i++) {
            TextView text = new TextView(activity);
            text.setText(lines.get(i));
            list.addView(text);
        }
    }
}
