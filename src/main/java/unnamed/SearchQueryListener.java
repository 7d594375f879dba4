package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * Query text listeners; kind 15 is the main search field's, whose searches the search button and
 * the keyboard action start: it keeps the field from sending a search intent of its own.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;

    public SearchQueryListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return kind == 15;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
