/*
 * Holds a snapshot of the page numbers and, when run on the UI thread, formats them into the
 * main_page_info text view.
 */
package unnamed;

import android.widget.TextView;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.R;

/**
 * Writes the page line: page of total, the post range, and the page's shown, hidden and deleted
 * counts.
 */
public final class PageInfoUpdater implements Runnable {
    public final MainActivity activity;
    public final int hidden;
    public final int shown;
    public final int deleted;
    public final int page;
    public final String total;
    public final int first;
    public final int last;

    /**
     * The parameter order (hidden, shown, deleted, page, total, first, last) differs from the
     * order of the format arguments, so callers must keep it straight.
     */
    public PageInfoUpdater(MainActivity activity, int hidden, int shown, int deleted, int page, String total, int first, int last) {
        this.activity = activity;
        this.hidden = hidden;
        this.shown = shown;
        this.deleted = deleted;
        this.page = page;
        this.total = total;
        this.first = first;
        this.last = last;
    }

    /**
     * The page_info string takes its arguments in the order page, total, first, last, shown,
     * hidden, deleted.
     */
    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.main_page_info))
                .setText(activity.getString(R.string.page_info, page, total, first, last, shown, hidden, deleted));
    }
}
