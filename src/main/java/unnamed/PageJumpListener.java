package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.R;

/**
 * The page jump dialog's Go: a page from 1 to the count is shown, loading the pages up to it
 * first; anything else is refused with a message.
 */
public final class PageJumpListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final int pageCount;
    public final MainActivity activity;

    public PageJumpListener(EditText input, int pageCount, MainActivity activity) {
        this.input = input;
        this.pageCount = pageCount;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int page;
        try {
            page = Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1 || page > pageCount) {
            MessageBar.of(activity).show(activity.getString(R.string.page_jump_refused, pageCount), false);
            return;
        }
        int loaded = activity.pageList.size();
        if (page <= loaded) {
            activity.pagerView.setCurrentItem(page - 1, false);
        } else {
            activity.requestedPage = page;
            activity.fetchPages(loaded + 1, page - loaded);
        }
    }
}
