package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays out a results page's grid in columns.
 */
public final class GridController extends GridLayoutManager {
    public GridController(Context context, int columns) {
        super(context, columns);
    }
}
