/*
 * Shows the post previews in a grid and keeps each post's selected flag in step with the screen's
 * PageCallback. A tap opens the post when nothing is selected and otherwise toggles it. A long
 * press always toggles. The info button opens the post's info panel. Cells read their current
 * position at tap time, because the list belongs to the screen and cells are reused.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.lang.ref.WeakReference;
import java.util.List;

import se.fenvefen.twais.R;

/**
 * The grid of post previews that the pool, popular and search screens share. A tap opens the post,
 * or toggles it while any post is selected; a long press toggles it; the info button opens the
 * post's info panel. The list is the screen's own: it notifies after each change.
 */
public final class PostGridAdapter extends RecyclerView.Adapter<PostGridAdapter.Cell> {
    public final List<Post> posts;
    public final PostsLoadListener opener;
    public final AppSettings settings;
    public final PageCallback selection;
    /**
     * The activity is held weakly so the grid does not keep a finished screen alive, and binding
     * skips images once it is gone.
     */
    public final WeakReference<? extends BaseActivity> activityRef;

    public PostGridAdapter(List<Post> posts, PostsLoadListener opener, AppSettings settings, PageCallback selection,
            WeakReference<? extends BaseActivity> activityRef) {
        this.posts = posts;
        this.opener = opener;
        this.settings = settings;
        this.selection = selection;
        this.activityRef = activityRef;
    }

    public static final class Cell extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View selectedMark;
        public final View info;

        public Cell(View view) {
            super(view);
            image = view.findViewById(R.id.cell_image);
            selectedMark = view.findViewById(R.id.cell_selected);
            info = view.findViewById(R.id.cell_info);
        }
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are set once per cell, not per bind, so each one reads the cell's position
        // when it fires.
        Cell cell = new Cell(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell, parent, false));
        cell.image.setOnClickListener(v -> {
            int position = cell.getBindingAdapterPosition();
            // The position is NO_POSITION while the cell is being removed or the data has changed
            // before layout, and then the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Once one post is selected, taps select or deselect instead of opening.
            if (selection.getSelectedCount() > 0) {
                toggle(position);
            } else {
                opener.openPostDetail(position);
            }
        });
        cell.image.setOnLongClickListener(v -> {
            if (cell.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                toggle(cell.getBindingAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        cell.info.setOnClickListener(v -> {
            if (cell.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                opener.openPost(cell.getBindingAdapterPosition());
            }
        });
        return cell;
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        Post post = posts.get(position);
        // The mark follows post.selected, and toggle calls notifyItemChanged so the cell is bound
        // again.
        cell.selectedMark.setVisibility(post.selected ? View.VISIBLE : View.GONE);
        BaseActivity activity = activityRef.get();
        // Glide refuses a destroyed activity.
        if (activity != null && !activity.isDestroyed()) {
            String url = post.previewSource().url;
            // A null url still goes to Glide, so a reused cell does not keep the previous post's
            // image. The request carries the image headers from the settings.
            Glide.with(activity).load(url == null ? null : new GlideUrl(url, AppSettings.imageHeaders(settings)))
                    .centerCrop().into(cell.image);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Flips the flag and then tells the screen. For example, a long press with nothing selected
     * brings the count to 1, and from then on taps toggle instead of opening.
     */
    public void toggle(int position) {
        Post post = posts.get(position);
        post.selected = !post.selected;
        if (post.selected) {
            selection.onPostSelected(post);
        } else {
            selection.onPostDeselected(post);
        }
        notifyItemChanged(position);
    }
}
