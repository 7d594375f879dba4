/*
 * Acts as the main screen's listener for several sources at once, one instance per kind. Each
 * callback reads or changes state on the shared MainActivity: its settings, pager, search view and
 * options menu. Filter menu clicks update the settings first, then redraw the menu and refresh the
 * page info. Downloads all end in checkStorageAndDownload, after the storage permission is granted
 * on older Android versions.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.fenvefen.twais.LoginActivity;
import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.PopularActivity;
import se.fenvefen.twais.R;
import se.fenvefen.twais.SavedSearchesActivity;

/**
 * The main screen's listeners; kind picks the branch: 0 pull to refresh, 1 the first-save
 * dialog's OK, 2 the bottom bar, 3 a page's posts landed, 5 the notice dialog's OK, 6 the options
 * menu, 7 the storage permission's answer.
 */
public final class MainListener implements SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnClickListener,
        BottomNavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener, ActivityResultCallback<Boolean> {
    /**
     * Array index i stands for bit 1 << i of the post filter, so safe is 1, questionable is 2 and
     * explicit is 4.
     */
    static final int[] POST_FILTER_IDS = {R.id.filter_safe, R.id.filter_questionable, R.id.filter_explicit};
    /**
     * The index of a tapped item is what is stored under "rating_filter", so this order must match
     * the stored values.
     */
    static final int[] RATING_IDS = {R.id.display_all, R.id.display_safe, R.id.display_questionable, R.id.display_explicit};
    /**
     * The index of a tapped item is what is stored under "sort_filter", so this order must match
     * the stored values.
     */
    static final int[] SORT_IDS = {R.id.sort_default, R.id.sort_safe, R.id.sort_questionable, R.id.sort_explicit};

    public final MainActivity activity;
    public final int kind;

    public MainListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Refreshes the posts and reruns the current search, then clears the swipe spinner at once
     * rather than when loading ends.
     */
    @Override
    public void onRefresh() {
        activity.refreshPosts(true);
        activity.performSearch(true);
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only kinds 1 and 5 act on a dialog button; for any other kind the click does nothing.
        if (kind == 1) {
            activity.checkStorageAndDownload();
        } else if (kind == 5) {
            activity.settings.editor().putInt("cpv", 172).apply();
        }
    }

    /**
     * Previous and next move the pager by one page with no animation. Returning false means the
     * tapped item is never shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity a = activity;
        int id = item.getItemId();
        if (id == R.id.nav_popular) {
            a.startActivity(new Intent(a, PopularActivity.class).putExtra("type", 0));
        } else if (id == R.id.nav_saved) {
            a.startActivityForResult(new Intent(a, SavedSearchesActivity.class), 53);
        } else if (id == R.id.nav_previous || id == R.id.nav_next) {
            a.pagerView.setCurrentItem(a.pagerView.getCurrentItem() + (id == R.id.nav_next ? 1 : -1), false);
        } else if (id == R.id.nav_deselect) {
            a.clearSelection();
        } else if (id == R.id.nav_download) {
            // Below Android 10, saving into Downloads needs the storage permission.
            if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(a, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                a.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                a.checkStorageAndDownload();
            }
        }
        return false;
    }

    /**
     * The page number shown is one more than the pager's zero-based current item; the page passed
     * in is not read.
     */
    public void pageLoaded(ErrorMessages page) {
        activity.updatePageInfo(activity.pagerView.getCurrentItem() + 1);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity a = activity;
        AppSettings settings = a.settings;
        Menu menu = a.optionsMenu.getMenu();
        int id = item.getItemId();
        // At most one of these three lookups finds the id, since the arrays hold different menu
        // ids; the others give -1.
        int bit = indexOf(POST_FILTER_IDS, id);
        int rating = indexOf(RATING_IDS, id);
        int sort = indexOf(SORT_IDS, id);
        if (id == R.id.menu_login) {
            a.startActivityForResult(new Intent(a, LoginActivity.class), 51);
        } else if (id == R.id.menu_logout) {
            settings.editor().remove("username").remove("api_key").apply();
            settings.reloadAccount();
        } else if (id == R.id.menu_favorites) {
            a.searchView.setQueryText("fav:" + settings.getUsername());
            a.performSearch(true);
        } else if (id == R.id.menu_save_search) {
            QueryDao.open(a).insert(a.searchView.getQuery().toString().trim(), a.currentPage);
            MessageBar.of(a).show(a.getString(R.string.search_saved), false);
        } else if (id == R.id.menu_filters) {
            a.updateFilterMenu(menu, false);
        } else if (bit >= 0 || rating >= 0 || sort >= 0) {
            if (bit >= 0) {
                // Shift binds tighter than XOR, so this flips just bit 1 << bit. For example, a
                // filter of 5 with the questionable item tapped gives 5 ^ 2 = 7, and all three
                // flags are saved as true.
                int filter = settings.getPostFilter() ^ 1 << bit;
                settings.saveFilters((filter & 4) != 0, (filter & 2) != 0, (filter & 1) != 0);
            } else {
                // One of rating and sort is -1, so Math.max picks the index that was found. For
                // example, display_safe gives rating 1 and sort -1, and 1 is stored under
                // "rating_filter".
                settings.editor().putInt(rating >= 0 ? "rating_filter" : "sort_filter", Math.max(rating, sort)).apply();
            }
            a.updateFilterMenu(menu, true);
            a.updatePageInfo(a.pagerView.getCurrentItem() + 1);
        }
        return true;
    }

    /**
     * Linear search that returns the first matching index, or -1 when the id is absent.
     */
    static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A granted permission goes straight on to the download; a refusal only shows a message, which
     * is passed true rather than false.
     */
    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.checkStorageAndDownload();
        } else {
            MessageBar.of(activity).show(activity.getString(R.string.storage_permission_denied), true);
        }
    }
}
