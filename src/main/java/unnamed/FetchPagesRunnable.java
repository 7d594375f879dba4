package unnamed;

import java.util.ArrayList;

import se.fenvefen.twais.MainActivity;

/**
 * Adds count pages of the current search from page start on, at the pager's position size, and
 * queues their loads; then moves to the page asked for, once it exists.
 */
public final class FetchPagesRunnable implements Runnable {
    public final MainActivity activity;
    public final int start;
    public final int count;
    public final int size;

    public FetchPagesRunnable(MainActivity activity, int start, int count, int size) {
        this.activity = activity;
        this.start = start;
        this.count = count;
        this.size = size;
    }

    @Override
    public void run() {
        MainActivity a = activity;
        ArrayList<String> tags = new ArrayList<>(a.searchTags);
        a.isLoading.set(true);
        a.runOnUiThread(() -> {
            for (int i = 0; i < count; i++) {
                ErrorMessages page = new ErrorMessages(a, tags, start + i, a.postsPerPage);
                a.pageList.add(page);
                if (!a.pagerAdapter.enabled) {
                    PostRepository.getInstance().requestLoad(page);
                }
            }
            a.pagerAdapter.notifyItemRangeInserted(size, count);
            a.isLoading.set(false);
            if (a.requestedPage > 0 && a.requestedPage <= a.pageList.size()) {
                a.pagerView.setCurrentItem(a.requestedPage - 1, false);
                a.requestedPage = 0;
            }
            a.updatePageInfo(a.pagerView.getCurrentItem() + 1);
        });
    }
}
