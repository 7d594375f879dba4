/*
 * Inflates one results page and looks up its grid, progress bar, error picture, error text and
 * empty-results text once, so callers can switch between these states.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.fenvefen.twais.R;

/**
 * The views of one results page (layout main_page).
 */
public final class ListBinding {
    public final View root;
    public final RecyclerView grid;
    public final ProgressBar progressBar;
    public final ImageView errorImage;
    public final TextView errorText;
    public final TextView emptyText;

    public ListBinding(Context context) {
        // The layout is inflated with no parent, so root is not attached to anything yet and the
        // caller must add it to a container.
        root = LayoutInflater.from(context).inflate(R.layout.main_page, null);
        grid = root.findViewById(R.id.page_grid);
        progressBar = root.findViewById(R.id.page_progress);
        errorImage = root.findViewById(R.id.page_error_image);
        errorText = root.findViewById(R.id.page_error);
        emptyText = root.findViewById(R.id.page_empty);
    }
}
