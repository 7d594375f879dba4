package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import se.fenvefen.twais.MainActivity;

/**
 * Follows the pager: the page line shows the new page, the next pages load while fewer than two
 * are left (never past a known count), and the bottom bar comes back.
 */
public final class PagerCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public PagerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity a = activity;
        a.currentIndex = position;
        a.updatePageInfo(position + 1);
        int size = a.pageList.size();
        if (size > 0 && position >= size - 2) {
            a.fetchPages(size + 1, a.totalPages > 0 ? Math.min(3, a.totalPages - size) : 3);
        }
        a.animateBottomNav(true);
    }
}
