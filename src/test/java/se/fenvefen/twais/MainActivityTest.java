/*
 * Exercises the main grid screen against the SiteTest site server. open builds MainActivity
 * through a controller kept in a field, so a test can later send it a new intent or pause and
 * resume it. Settings a test depends on are committed before the activity is built. Pages are read
 * from pageList as ErrorMessages and compared with the wolf, fox and snow posts the server holds.
 * settle follows each action that loads from the site, before anything is asserted.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;
import unnamed.ErrorMessages;
import unnamed.MainListener;
import unnamed.Post;
import unnamed.QueryDao;
import unnamed.SiteTest;

public class MainActivityTest extends SiteTest {
    /**
     * Kept so a test can deliver a new intent to, or pause and resume, the activity it opened.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity open(Intent intent) throws InterruptedException {
        // Stores the cpv value that the start-up test sees written once its notice is dismissed;
        // that test builds its activity without open.
        settings.editor().putInt("cpv", 172).commit();
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity activity = controller.setup().get();
        settle();
        return activity;
    }

    /**
     * Page size is a stored setting, so it is committed before open builds the activity; the tags
     * go in as the tags extra.
     */
    private MainActivity search(String tags, int perPage) throws InterruptedException {
        settings.editor().putInt("search_posts_count", perPage).commit();
        return open(new Intent().putExtra("tags", tags));
    }

    /**
     * Ids in shown order, after any filter and sort.
     */
    private static List<Integer> ids(ErrorMessages page) {
        List<Integer> ids = new ArrayList<>();
        for (Post post : page.shownPosts) {
            ids.add(post.id);
        }
        return ids;
    }

    private static ErrorMessages page(MainActivity activity, int index) {
        return (ErrorMessages) activity.pageList.get(index);
    }

    private static String pageInfo(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.main_page_info)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position not laid out, so only cells
     * already on screen can be used.
     */
    private static View cell(MainActivity activity, int position) {
        return page(activity, 0).recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cell_image);
    }

    private static Menu options(MainActivity activity) {
        activity.onViewClicked(activity.menuButton);
        return activity.optionsMenu.getMenu();
    }

    /**
     * No settle here; tests that need reloaded results settle themselves.
     */
    private static void click(MainActivity activity, Menu menu, int id) {
        new MainListener(activity, 6).onMenuItemClick(menu.findItem(id));
    }

    @Test
    public void searchLoadsPagesShowsPageInfoAndKeepsHistory() throws Exception {
        MainActivity activity = search("wolf", 75);
        assertEquals(3, activity.pageList.size());
        assertEquals(Arrays.asList(8, 7, 6, 5, 3, 1), ids(page(activity, 0)));
        assertEquals("75 per page", activity.postsCountText.getText().toString());
        // Six posts at 75 a page make one page, so 1/1. Posts 1–75 is page 1's range, (1−1)×75+1
        // to 1×75, not the number found.
        assertEquals("Page 1/1 · posts 1–75 · 6 shown, 0 hidden, 0 deleted", pageInfo(activity));

        // Both the go button and the keyboard search action start a search; each is checked once.
        activity.searchView.setQueryText("fox");
        activity.searchGoButton.performClick();
        settle();
        assertEquals(Arrays.asList(12, 10, 4, 2), ids(page(activity, 0)));
        assertTrue(pageInfo(activity), pageInfo(activity).endsWith("4 shown, 0 hidden, 1 deleted"));
        activity.searchView.setQueryText("snow");
        ((EditText) activity.searchView.findViewById(androidx.appcompat.R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Arrays.asList(10, 5, 4), ids(page(activity, 0)));
        // All three searches are kept as recent searches, read back by date in the order they were
        // made.
        try (Cursor recent = activity.getContentResolver().query(
                Uri.parse("content://se.fenvefen.twais.web.RecentSearchesProvider/suggestions"), null, null, null, "date")) {
            List<String> queries = new ArrayList<>();
            while (recent.moveToNext()) {
                queries.add(recent.getString(recent.getColumnIndexOrThrow("query")));
            }
            assertEquals(Arrays.asList("wolf", "fox", "snow"), queries);
        }

        // A blank query searches with no tags and returns eleven posts, newest id first, without
        // 9.
        activity.searchView.setQueryText("  ");
        activity.performSearch(true);
        settle();
        assertEquals(Arrays.asList(12, 11, 10, 8, 7, 6, 5, 4, 3, 2, 1), ids(page(activity, 0)));

        // One post a page: moving on loads the next pages, up to the six the search has.
        activity = search("wolf", 1);
        // At one post a page, three pages exist at first. Moving to the second loads on to six,
        // the number of wolf posts. Going to the last loads no more.
        assertEquals(3, activity.pageList.size());
        activity.pagerView.setCurrentItem(1, false);
        settle();
        assertEquals(6, activity.pageList.size());
        // Page 2 at one a page covers only post 2: (2−1)×1+1 to 2×1.
        assertEquals("Page 2/6 · posts 2–2 · 1 shown, 0 hidden, 0 deleted", pageInfo(activity));
        activity.pagerView.setCurrentItem(5, false);
        settle();
        assertEquals(6, activity.pageList.size());
    }

    @Test
    public void poolTagOpensThePoolAndOwnFavouritesSwitchMode() throws Exception {
        // A pool:2 search opens PoolActivity with 2 in extra i and loads no pages.
        MainActivity activity = search("pool:2", 75);
        Intent pool = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoolActivity.class.getName(), pool.getComponent().getClassName());
        assertEquals(2, pool.getIntExtra("i", -1));
        assertTrue(activity.pageList.isEmpty());

        // pool: followed by a non-number is searched as plain tags, and pool:: opens nothing.
        activity.searchView.setQueryText("pool:x");
        activity.performSearch(true);
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, activity.pageList.size());
        activity.searchView.setQueryText("pool::");
        activity.performSearch(true);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After logging in, fav:tester sets favoriteMode and fav:someone clears it.
        login(SiteServer.API_KEY);
        activity = search("fav:tester", 75);
        assertTrue(activity.favoriteMode);
        activity.searchView.setQueryText("fav:someone");
        activity.performSearch(true);
        assertFalse(activity.favoriteMode);
    }

    @Test
    public void filtersAreCheckedFromSettingsAndRefilterLoadedPages() throws Exception {
        MainActivity activity = search("wolf", 75);
        Menu menu = options(activity);
        // Before any change the filters menu shows the stored defaults: safe, display all and
        // default sort checked, and the restricted filter hidden.
        click(activity, menu, R.id.menu_filters);
        assertTrue(menu.findItem(R.id.filter_safe).isChecked());
        assertTrue(menu.findItem(R.id.display_all).isChecked());
        assertTrue(menu.findItem(R.id.sort_default).isChecked());
        assertFalse(menu.findItem(R.id.filter_restricted).isVisible());

        click(activity, menu, R.id.filter_safe);
        // Unchecking safe stores 6 (7 is only getInt's fallback). It refilters the loaded page
        // before any settle, leaving 8, 6 and 3.
        assertEquals(6, settings.prefs().getInt("post_filter", 7));
        assertFalse(menu.findItem(R.id.filter_safe).isChecked());
        assertEquals(Arrays.asList(8, 6, 3), ids(page(activity, 0)));
        settle();
        assertTrue(pageInfo(activity), pageInfo(activity).endsWith("3 shown, 3 hidden, 0 deleted"));

        // Explicit sort reorders the three to 8, 3, 6. Display questionable then keeps only 6, so
        // five of the six are hidden.
        click(activity, menu, R.id.sort_explicit);
        assertEquals(Arrays.asList(8, 3, 6), ids(page(activity, 0)));
        click(activity, menu, R.id.display_questionable);
        assertTrue(menu.findItem(R.id.display_questionable).isChecked());
        assertEquals(Arrays.asList(6), ids(page(activity, 0)));
        assertEquals(5, page(activity, 0).hiddenCount);
    }

    @Test
    public void pageJumpGoesToAPageRefusesOthersOrSaysTheCountIsUnknown() throws Exception {
        MainActivity activity = search("wolf", 1);
        // The per-page text opens the page jump dialog; its input is the first child of the custom
        // panel.
        activity.postsCountText.performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Page 9 is outside the six pages at one post each, so a toast gives the allowed range.
        input.setText("9");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a page from 1 to 6", ShadowToast.getTextOfLatestToast());
        input.setText("5");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        settle();
        // Page 5 is pager index 4, as pages count from 1 and the pager from 0.
        assertEquals(4, activity.pagerView.getCurrentItem());
        assertTrue(pageInfo(activity), pageInfo(activity).startsWith("Page 5/6"));

        // With the loading bar visible, the dialog shows the unknown-count message.
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.showPageJumpDialog(0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The number of pages of this search is not known.", message.getText().toString());
    }

    /**
     * Idling the main looper runs the click's handler and any toast before the next assertion.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksSearchAtTheirPageOpenAPostOrAreRefused() throws Exception {
        // One post a page: page=2 of the fox link is pager index 1, holding 10, the second fox
        // post after 12.
        settings.editor().putInt("search_posts_count", 1).commit();
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/posts?tags=fox&page=2")));
        assertEquals("fox", activity.searchView.getQuery().toString());
        assertEquals(1, activity.pagerView.getCurrentItem());
        assertEquals(Arrays.asList(10), ids(page(activity, 1)));
        // A list link that reaches the open screen shows its search at its page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/posts?tags=wolf&page=3")));
        settle();
        assertEquals("wolf", activity.searchView.getQuery().toString());
        assertEquals(2, activity.pagerView.getCurrentItem());

        // A single post link opens PostActivity with 7 from the path as id and finishes the grid.
        activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/posts/7?q=1")));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(7, post.getIntExtra("id", -1));
        assertTrue(activity.isFinishing());

        // A link with no path is refused with a toast, and the screen stays open.
        activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net")));
        assertEquals("Invalid url", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void selectionShowsOnTheBottomBarAndDownloadSavesIt() throws Exception {
        MainActivity activity = search("wolf", 75);
        // Long presses select: the badge reads two and menuState stays 0. A plain click on a
        // selected cell unselects it.
        cell(activity, 0).performLongClick();
        cell(activity, 1).performLongClick();
        assertEquals(2, activity.bottomNav.getBadge(R.id.nav_download).getNumber());
        assertEquals(0, activity.menuState);
        cell(activity, 1).performClick();
        assertEquals(1, activity.getSelectedCount());

        // Only cell 0, post 8, is still selected. Downloading saves it as 8.png in public
        // Downloads, toasts the count, sets menuState to 2 and removes the badge.
        activity.bottomNav.setSelectedItemId(R.id.nav_download);
        settle();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "8.png").isFile());
        assertEquals("Saved 1 of 1 posts", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.menuState);
        assertNull(activity.bottomNav.getBadge(R.id.nav_download));

        // With first_time_saving and a custom folder on, a one-time dialog shows and the flag is
        // cleared at once. Confirming it asks for a folder through ACTION_OPEN_DOCUMENT_TREE.
        settings.editor().putBoolean("first_time_saving", true).putBoolean("storage_custom_folder_enabled", true).commit();
        cell(activity, 2).performLongClick();
        activity.checkStorageAndDownload();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(settings.prefs().getBoolean("first_time_saving", true));
        press(first, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Choose the folder to save into first", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void infoPanelShowsThePostAndOpeningUsesThePagesPosts() throws Exception {
        MainActivity activity = search("wolf", 1);
        // Post 8 is the first wolf post. Its panel shows id, score with up and down votes, and
        // rating. Parent and flags show; children stay hidden.
        activity.showPostPreview(page(activity, 0).shownPosts.get(0));
        View panel = activity.findViewById(R.id.preview_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Post #8", ((TextView) panel.findViewById(R.id.info_id)).getText().toString());
        assertEquals("Score 0 (+1, -1)", ((TextView) panel.findViewById(R.id.info_score)).getText().toString());
        assertEquals("Rating: E", ((TextView) panel.findViewById(R.id.info_rating)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.info_parent).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.info_flags).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.info_children).getVisibility());
        panel.findViewById(R.id.info_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Opening a cell starts the viewer with request code 52 and hands it the page's shown
        // posts through PostActivity.pendingPosts.
        cell(activity, 0).performClick();
        assertEquals(52, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(page(activity, 0).shownPosts, PostActivity.pendingPosts);
        // Result −999 on the first page only toasts. 999 moves one page on and reopens the viewer
        // with pos −999 and that page's posts.
        activity.onActivityResult(52, -999, null);
        assertEquals("No previous page", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(52, 999, null);
        assertEquals(1, activity.pagerView.getCurrentItem());
        assertEquals(-999, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("pos", 0));
        assertEquals(Arrays.asList(7), ids(page(activity, 1)));
        assertEquals(page(activity, 1).shownPosts, PostActivity.pendingPosts);
        // From the next-to-last loaded page the next page opens in the viewer too.
        activity.onActivityResult(52, 999, null);
        assertEquals(2, activity.pagerView.getCurrentItem());
        assertEquals(-999, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("pos", 0));
    }

    @Test
    public void startUpRestoresTheLastSearchShowsTheNoticeAndSetsTheFollowingJob() throws Exception {
        // A stored last search of fox at page 2, one post a page, restores to index 1.
        // following_enabled schedules a job, checked by its id.
        settings.editor().putString("last_search", "fox").putInt("last_search_page", 2).putInt("search_posts_count", 1)
                .putBoolean("following_enabled", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.setup().get();
        settle();
        assertEquals("fox", activity.searchView.getQuery().toString());
        assertEquals(1, activity.pagerView.getCurrentItem());
        JobScheduler jobs = activity.getSystemService(JobScheduler.class);
        assertEquals(94174434, jobs.getAllPendingJobs().get(0).getId());

        // Built without open's cpv value, the notice shows; its neutral button writes 172 to cpv.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        press(notice, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(172, settings.prefs().getInt("cpv", 0));

        // On resume, tags in pendingTags join the query and the queue empties. The swipe lock and
        // refresh settings also take effect.
        MainActivity.pendingTags.add("snow");
        settings.editor().putBoolean("grid_swipe_lock", true).putBoolean("grid_refresh", true).commit();
        controller.pause().resume();
        assertEquals("fox snow", activity.searchView.getQuery().toString().trim());
        assertTrue(MainActivity.pendingTags.isEmpty());
        assertFalse(activity.pagerView.isUserInputEnabled());
        assertTrue(activity.refreshLayout.isEnabled());
        // nav_next still moves a page with swipes locked.
        activity.bottomNav.setSelectedItemId(R.id.nav_next);
        assertEquals(2, activity.pagerView.getCurrentItem());

        // Starting with following off cancels the job.
        settings.editor().putBoolean("following_enabled", false).commit();
        open(new Intent());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void optionsMenuFollowsTheLoginAndRefusedRequestsAskForIt() throws Exception {
        MainActivity activity = search("wolf", 75);
        Menu menu = options(activity);
        // Logged out, only login shows. It starts the login screen with code 51; a result of 1 for
        // 51 after logging in swaps it for logout.
        assertTrue(menu.findItem(R.id.menu_login).isVisible());
        assertFalse(menu.findItem(R.id.menu_logout).isVisible());
        click(activity, menu, R.id.menu_login);
        assertEquals(51, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        login(SiteServer.API_KEY);
        activity.onActivityResult(51, 1, null);
        menu = options(activity);
        assertTrue(menu.findItem(R.id.menu_logout).isVisible());
        assertFalse(menu.findItem(R.id.menu_login).isVisible());

        click(activity, menu, R.id.menu_save_search);
        // Save search stores the current query, read from the first row's second column.
        try (Cursor saved = QueryDao.open(activity).all()) {
            assertTrue(saved.moveToFirst());
            assertEquals("wolf", saved.getString(1));
        }
        // Result 53 with a search extra runs that search.
        activity.onActivityResult(53, 2, new Intent().putExtra("search", "fox"));
        settle();
        assertEquals("fox", activity.searchView.getQuery().toString());

        // A refused login brings back the login button and, on a page, the login dialog.
        ErrorMessages.authDialogShown.set(false);
        login("wrong");
        activity = search("wolf", 75);
        assertEquals(View.VISIBLE, activity.loginButton.getVisibility());
        // A wrong key makes the page request fail with 401, shown in the page's error text, and
        // brings the login button back.
        assertTrue(page(activity, 0).binding.errorText.getText().toString().contains("code=401"));
        AlertDialog auth = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login needed", ((TextView) auth.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming starts the login screen with the same request code, 51.
        press(auth, AlertDialog.BUTTON_POSITIVE);
        assertEquals(51, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
