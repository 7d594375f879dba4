/*
 * Looks up every view of one post page once, when the holder is created, so binding code reads
 * fields instead of searching the layout again. Each field is paired with a layout id in the
 * constructor, and the id rather than the field name tells which widget it is. The last three
 * fields are the only mutable state, which the binding and loading code keeps for the page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.fenvefen.twais.R;

/**
 * A page of the post viewer (layout item_post). imageView is the frame the type layout goes into;
 * PostAdapter moves it and headerView between their containers and overlayLayout. commentDivider is
 * the comments button; favoriteHit, expandDescArrow and expandTagsContainer make the info section;
 * reportButton, commentsButton and tagsButton open the parent, pools and children.
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed only as View because callers need nothing more specific; for example, commentDivider
     * holds post_comments and favoriteHit holds post_info_header.
     */
    public final View imageView, headerView, divider, touchArea, snackbarAnchor, statusLayout, loadingView, ratingE, ratingQ,
            ratingS, upLabel, downLabel, shareButton, saveButton, commentDivider, descHit, expandArrow, expandTagsHit,
            expandTagsArrow, favoriteHit, expandDescArrow, votesRow, votesRow2, actionsContainer, zoneA, zoneB, zoneC, zoneD;
    /**
     * findViewById's result is cast to the field's type, so if the layout's post_overlay is not a
     * FrameLayout, construction fails with a ClassCastException.
     */
    public final FrameLayout overlayLayout;
    /**
     * tagsContainer and expandTagsContainer (post_tags_list and post_info_list) are the lists
     * SectionToggleListener fills and empties; bodyContainer's height is the scroll edge
     * ScrollListener tests.
     */
    public final ViewGroup bodyContainer, contentContainer, tagsContainer, expandTagsContainer;
    public final ScrollView scrollView;
    /**
     * thumbnail is the small top preview that ScrollListener fades in and out.
     */
    public final ImageView thumbnail, backdrop;
    public final ProgressBar progress;
    public final TextView statusText, title, idView, positionView, upScore, downScore, favCountView, description, expandButtonText,
            tagsView;
    public final ImageButton upvoteButton, downvoteButton, favoriteButton;
    public final Button reportButton, commentsButton, tagsButton;
    /**
     * Left at null and false here and set by the binding and loading code; a recycled holder still
     * carries the values from the post it showed before.
     */
    public Object pendingFlag;
    public boolean boundFlag;
    public MediaLoadTask loadTask;

    /**
     * Expects an inflated item_post view; findViewById returns null for an id the view lacks, so a
     * wrong layout only shows up later, when that field is used.
     */
    public PostViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.media_frame);
        headerView = view.findViewById(R.id.post_header);
        overlayLayout = view.findViewById(R.id.post_overlay);
        bodyContainer = view.findViewById(R.id.post_body);
        contentContainer = view.findViewById(R.id.post_content);
        divider = view.findViewById(R.id.post_divider);
        scrollView = view.findViewById(R.id.post_scroll);
        thumbnail = view.findViewById(R.id.post_thumbnail);
        backdrop = view.findViewById(R.id.post_backdrop);
        touchArea = view.findViewById(R.id.post_touch_area);
        snackbarAnchor = view.findViewById(R.id.post_snackbar_anchor);
        statusLayout = view.findViewById(R.id.post_status_layout);
        statusText = view.findViewById(R.id.post_status_text);
        loadingView = view.findViewById(R.id.post_loading);
        progress = view.findViewById(R.id.post_progress);
        title = view.findViewById(R.id.post_title);
        idView = view.findViewById(R.id.post_number);
        positionView = view.findViewById(R.id.post_index);
        ratingE = view.findViewById(R.id.post_rating_e);
        ratingQ = view.findViewById(R.id.post_rating_q);
        ratingS = view.findViewById(R.id.post_rating_s);
        upvoteButton = view.findViewById(R.id.post_upvote);
        downvoteButton = view.findViewById(R.id.post_downvote);
        favoriteButton = view.findViewById(R.id.post_favorite);
        upScore = view.findViewById(R.id.post_up_score);
        downScore = view.findViewById(R.id.post_down_score);
        upLabel = view.findViewById(R.id.post_up_label);
        downLabel = view.findViewById(R.id.post_down_label);
        favCountView = view.findViewById(R.id.post_fav_count);
        shareButton = view.findViewById(R.id.post_share);
        saveButton = view.findViewById(R.id.post_save);
        commentDivider = view.findViewById(R.id.post_comments);
        description = view.findViewById(R.id.post_description);
        descHit = view.findViewById(R.id.post_description_hit);
        expandButtonText = view.findViewById(R.id.post_expand_text);
        expandArrow = view.findViewById(R.id.post_expand_arrow);
        tagsView = view.findViewById(R.id.post_tags);
        expandTagsHit = view.findViewById(R.id.post_tags_header);
        expandTagsArrow = view.findViewById(R.id.post_tags_arrow);
        tagsContainer = view.findViewById(R.id.post_tags_list);
        // favoriteHit, expandDescArrow and expandTagsContainer hold the info header, arrow and
        // list, despite their names.
        favoriteHit = view.findViewById(R.id.post_info_header);
        expandDescArrow = view.findViewById(R.id.post_info_arrow);
        expandTagsContainer = view.findViewById(R.id.post_info_list);
        // These hold the comments row and line, not vote views.
        votesRow = view.findViewById(R.id.post_comments_row);
        votesRow2 = view.findViewById(R.id.post_comments_line);
        actionsContainer = view.findViewById(R.id.post_relations);
        reportButton = view.findViewById(R.id.post_parent);
        commentsButton = view.findViewById(R.id.post_pools);
        tagsButton = view.findViewById(R.id.post_children);
        zoneA = view.findViewById(R.id.post_zone_a);
        zoneB = view.findViewById(R.id.post_zone_b);
        zoneC = view.findViewById(R.id.post_zone_c);
        zoneD = view.findViewById(R.id.post_zone_d);
    }
}
