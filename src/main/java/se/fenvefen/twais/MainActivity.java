/*
 * Runs the main tag-search screen: the query comes from launch extras, the last saved search or an
 * opened link, and is turned into pages of posts shown side by side in a ViewPager2. performSearch
 * resets all paging state and empties pageList, and fetchPages then loads page ranges on
 * background threads, claiming each range through the pendingPage counter so that overlapping
 * requests are dropped. The selectedItems set, guarded by selectionLock, decides which
 * bottom-navigation menu is inflated and what count its badge shows. onActivityResult routes the
 * results of the login, post viewer, folder picker and other screens back into search and paging,
 * and onCreate also sets up ads, remote config values and the followed-tags job.
 */
package se.fenvefen.twais;

import android.app.ActivityManager;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.app.assist.AssistContent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.appcompat.widget.TooltipCompat;
import unnamed.ActivityHelper;
import unnamed.AdsBannerHolder;
import unnamed.AdsManager;
import unnamed.AlertDialogHelper;
import unnamed.ApiRequest;
import unnamed.AppBarOffsetListener;
import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.AuthStateListener;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.ClientHelper;
import unnamed.ConfigBuilder;
import unnamed.ConfigBuilderResult;
import unnamed.ConfigCache;
import unnamed.ConfigClient;
import unnamed.ConfigContinuation;
import unnamed.ConfigExecutor;
import unnamed.ConfigFetchSuccess;
import unnamed.ConfigManager;
import unnamed.ConfigResult;
import unnamed.ConfigStore;
import unnamed.ConfigTask;
import unnamed.ConsentHelper;
import unnamed.CrashReporter;
import androidx.appcompat.app.AlertDialog;
import unnamed.DialogListener;
import unnamed.DonationPrompt;
import unnamed.EditorActionListener;
import unnamed.ErrorMessages;
import unnamed.FetchPagesRunnable;
import unnamed.FilterHolder;
import unnamed.FirebaseUserImpl;
import unnamed.FollowingScheduler;
import unnamed.GridController;
import unnamed.HideNavRunnable;
import unnamed.InfoClickListener;
import unnamed.LoadingCallback;
import unnamed.MainListener;
import android.view.Menu;
import unnamed.MessageBar;
import unnamed.PageAdapter;
import unnamed.PageCallback;
import unnamed.PageInfoUpdater;
import unnamed.PageJumpListener;
import unnamed.PageTransformer;
import unnamed.PagerCallback;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PermissionResultCallback;
import androidx.appcompat.widget.PopupMenu;
import unnamed.Post;
import unnamed.PostDownloadTask;
import unnamed.PostLoader;
import unnamed.PostRepository;
import unnamed.PostState;
import unnamed.PostsFetchTask;
import unnamed.RefreshCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import unnamed.RefreshTask;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.Runnables;
import unnamed.SearchQueryListener;
import unnamed.SuccessListener;
import unnamed.Telemetry;
import unnamed.ThemeHelper;
import androidx.appcompat.view.ContextThemeWrapper;
import unnamed.TokenRequest;
import unnamed.TokenResult;
import androidx.core.view.ViewCompat;
import unnamed.WikiLoader;

public class MainActivity extends BaseActivity implements LoadingCallback, PageCallback {
    /**
     * Static so that other screens can reach them without a reference to this activity.
     */
    public static LinkedList pendingQueue;
    /**
     * Refreshed from settings in onCreate and onResume, so it reflects the latest preference
     * whenever this screen becomes active.
     */
    public static boolean restrictedMode;
    public static boolean searchSuggestionsEnabled;
    /**
     * Tags queued from elsewhere; onResume appends them to the current query text and then clears
     * the list.
     */
    public static final ArrayList pendingTags;
    public ImageButton menuButton;
    public ImageView searchGoButton;
    public MySearchView searchView;
    /**
     * Shows the posts-per-page count and opens a handler when tapped.
     */
    public TextView postsCountText;
    public TextView loginButton;
    public PopupMenu optionsMenu;
    public PopupMenu favoriteMenu;
    public ProgressBar loadingBar;
    public ViewPager2 pagerView;
    /**
     * Pages are held in the order the pager shows them, and the list is shared with pagerAdapter,
     * so any change to it must be followed by a matching adapter notification.
     */
    public GridController gridController;
    public SwipeRefreshLayout refreshLayout;
    public BottomNavigationView bottomNav;
    public CoordinatorLayout coordinatorLayout;
    public PageAdapter pagerAdapter;
    public ArrayList pageList;
    public ArrayList searchTags;
    public PostRepository historyStore;
    /**
     * Cleared by performSearch; fetchPages refuses to start while it is set.
     */
    public AtomicBoolean isLoading;
    public AtomicBoolean isRefreshing;
    /**
     * Insertion-ordered set of selected posts, changed only while holding selectionLock.
     */
    public LinkedHashSet selectedItems;
    public final Object selectionLock;
    /**
     * Highest page number already claimed by fetchPages; performSearch resets it to 0 so the next
     * claim must start at page 1.
     */
    public AtomicInteger pendingPage;
    public AtomicInteger lastPageRequested;
    public int currentPage;
    /**
     * Page asked for by a link, saved state or activity result, recorded before fetchPages loads
     * up to it.
     */
    public int requestedPage;
    /**
     * Starts at 750 and is replaced by the real count in showPageJumpDialog; a value of 0 or less
     * is shown as "?".
     */
    public int totalPages;
    public int postsPerPage;
    public boolean resultsStale;
    public boolean finishOnSearch;
    public boolean taskMode;
    public boolean favoriteMode;
    public AppSettings settings;
    public AdsManager adsManager;
    public int currentIndex;
    /**
     * Starts at -1, which matches no state, so the first updateBottomNavMenu call always inflates
     * a menu.
     */
    public int menuState;
    /**
     * Time of the last refreshPosts run in milliseconds; 0 lets the first call go through.
     */
    public long lastRefreshTime;
    public final ActivityResultLauncher<String> permissionLauncher;
    public final BackPressHandler backCallback;

    static {
        // Suggestions stay on until onCreate reads the user's preference.
        MainActivity.searchSuggestionsEnabled = true;
        pendingTags = new ArrayList<>(1);
    }

    /**
     * The permission launcher has to be registered here because the Activity Result API only
     * accepts registration before the activity is started; the back callback is created now and
     * attached in onCreate.
     */
    public MainActivity() {
        this.searchTags = null;
        this.selectionLock = new Object();
        this.finishOnSearch = false;
        this.taskMode = false;
        this.favoriteMode = false;
        this.settings = null;
        this.currentIndex = 0;
        this.menuState = -1;
        this.lastRefreshTime = 0L;
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainListener(this, 7));
        this.backCallback = new BackPressHandler(this, 3);
    }

    /**
     * Static and given any BaseActivity plus a target layout, so callers other than
     * showPostPreview can show the same info card. The layout is emptied first, so repeated calls
     * replace the card instead of stacking cards.
     */
    public static void showPostInfo(BaseActivity activity, Post post, FrameLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout.removeAllViews();
        View view = inflater.inflate(2131558487, layout, false);
        TextView idText = (TextView) view.findViewById(2131362793);
        TextView titleText = (TextView) view.findViewById(2131362807);
        TextView dateText = (TextView) view.findViewById(2131362759);
        TextView scoreText = (TextView) view.findViewById(2131362800);
        TextView favCountText = (TextView) view.findViewById(2131362774);
        TextView ratingText = (TextView) view.findViewById(2131362796);
        TextView commentsText = (TextView) view.findViewById(2131362764);
        TextView relationshipsText = (TextView) view.findViewById(2131362791);
        TextView parentIdText = (TextView) view.findViewById(2131362790);
        TextView flagsText = (TextView) view.findViewById(2131362761);
        PhotoView imageView = (PhotoView) view.findViewById(2131362311);
        ((ImageView) view.findViewById(2131362288)).setOnClickListener(new InfoClickListener(activity, 1));
        Object[] idArgs = new Object[1];
        int id = post.id;
        PostState state = post.state;
        idArgs[0] = id;
        idText.setText(activity.getString(2132017949, idArgs));
        titleText.setText(post.getTitle());
        // The score line shows up votes, down votes and the absolute value of the total, so a
        // total of -3 appears as 3.
        scoreText.setText(activity.getString(2132017948, Integer.valueOf(post.score.up), Integer.valueOf(post.score.down),
                Integer.valueOf(Math.abs(post.score.total))));
        favCountText.setText(activity.getString(2132017944, Integer.valueOf(post.favCount)));
        ratingText.setText(activity.getString(2132017947, post.rating.toUpperCase()));
        dateText.setText(activity.getString(2132017941, post.getDate()));
        int commentCount = post.commentCount;
        // Comments, child posts, the parent link and the flag notice are each made visible only
        // when they apply, so a post with no comments and no relations shows just the base rows.
        if (commentCount > 0) {
            commentsText.setVisibility(View.VISIBLE);
            commentsText.setText(activity.getString(2132017943, Integer.valueOf(commentCount)));
        }

        if (post.relations.hasChildren()) {
            relationshipsText.setVisibility(View.VISIBLE);
            relationshipsText.setText(activity.getString(2132017946, post.childrenText()));
        }

        // A negative parentId means the post has no parent.
        if (post.relations.parentId >= 0) {
            parentIdText.setVisibility(View.VISIBLE);
            parentIdText.setText(activity.getString(2132017945));
        }

        if (state.isFlagged()) {
            flagsText.setVisibility(View.VISIBLE);
            flagsText.setText(activity.getString(2132017942));
        }

        // The preview URL is loaded asynchronously into the zoomable image view.
        Glide.with(activity).load((String) post.previewSource().url).into(imageView);
        imageView.setOnClickListener(new InfoClickListener(activity, 2));
        layout.addView(view);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads pages start to start+count-1 on a new thread, but only when nothing is loading and
     * start directly follows the last claimed page. The compare-and-set claims the range
     * atomically, so two callers asking for the same range cannot both start. For example, after
     * performSearch pendingPage is 0, so fetchPages(1, 3) swaps it from 0 to 3 and a later
     * fetchPages(4, 3) swaps it from 3 to 6, while a second fetchPages(1, 3) finds 3 instead of 0
     * and does nothing. A count of zero or less is ignored.
     */
    public final void fetchPages(int start, int count) {
        if (count > 0 && !this.isLoading.get() && this.pendingPage.compareAndSet(start - 1, start + count - 1)) {
            // The current list size goes to the runnable so it knows how many pages already exist.
            int size = this.pageList.size();
            new Thread(new FetchPagesRunnable(this, start, count, size)).start();
        }
    }

    public final void refreshPosts(boolean notify) {
        // Throttled to at most once every five seconds
        if (System.currentTimeMillis() - this.lastRefreshTime > 5000L) {
            // The timestamp is updated even when no one is logged in, so logging in within five
            // seconds of a call does not trigger a refresh until the window has passed.
            this.lastRefreshTime = System.currentTimeMillis();
            if (this.settings.isLoggedIn()) {
                AppSettings appSettings = this.settings;
                // The refresh runs on the shared AsyncTask thread pool, and the notify flag is
                // passed on to its callback.
                new RefreshTask(appSettings, new RefreshCallback(this, notify), appSettings.getUsername())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Turns off selection on every loaded page and deselects each of its posts through
     * onPostDeselected, so the selection set, badge and bottom menu are brought back in step. Null
     * entries in pageList are skipped.
     */
    public final void clearSelection() {
        if (this.pageList.size() > 0) {
            Iterator pages = this.pageList.iterator();
            while (pages.hasNext()) {
                ErrorMessages page = (ErrorMessages) pages.next();
                if (page != null) {
                    page.setSelectionEnabled(false);
                    Iterator posts = page.posts.iterator();
                    while (posts.hasNext()) {
                        this.onPostDeselected((Post) posts.next());
                    }
                }
            }
        }
    }

    /**
     * Checks stored-folder preferences before any work starts: when the first_time_saving flag is
     * set a first-save dialog is shown and nothing more happens; when a custom folder is enabled
     * but no folder has been chosen the user is told and sent to the folder picker. Only when
     * neither applies does the work go to a new thread.
     */
    public final void checkStorageAndDownload() {
        boolean firstTime = this.settings.prefs().getBoolean("first_time_saving", false);
        AppSettings appSettings = this.settings;
        if (firstTime) {
            AlertDialogHelper.showFirstSaveDialog(this, appSettings, new MainListener(this, 1));
            return;
        }

        if (appSettings.prefs().getBoolean("storage_custom_folder_enabled", false)
                && this.settings.prefs().getString("storage_custom_folder", null) == null) {
            MessageBar.of(this).show(this.getString(2132017930), true);
            ActivityHelper.pickFolder(this);
            return;
        }

        new Thread(new Runnables(this, 0)).start();
    }

    /**
     * Turns a VIEW intent into a (page, tags) pair for a post-list link, or handles a single-post
     * link itself and returns null. Any other action, or a VIEW without data, also returns null,
     * and callers only change the search when the pair is non-null.
     */
    public final Pair handleIntent(Intent intent) {
        // Settings are created here when missing because the pin checks below read them.
        if (this.settings == null) {
            this.settings = new AppSettings(this);
        }

        String action = intent.getAction();
        Uri data = intent.getData();
        Objects.toString(data);
        CrashReporter.log("MainActivity, handleIntent: " + intent.getDataString());
        HttpUrl url = null;
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            String link = data.toString();
            int number = -1;
            // Anything that is not a post list link is treated as a link to a single post
            if (!link.contains("/?") && !link.endsWith("posts/") && !link.endsWith("posts") && !link.contains("posts?")) {
                String[] parts = link.split("/");
                Arrays.toString(parts);
                if (parts.length < 5) {
                    Toast.makeText(this, "Invalid url", 1).show();
                    return null;
                }

                String host = parts[2];
                // This activity finishes and the post viewer opens with no transition animation,
                // so the link appears to open the post directly.
                this.finish();
                Intent postIntent = new Intent(this, PostActivity.class);
                char[] chars = parts[4].split("\\?")[0].toCharArray();
                StringBuilder digits = new StringBuilder();
                // Digits are read only up to the first non-digit, so "123-title" gives 123.
                for (char c : chars) {
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    digits.append(c);
                }

                try {
                    // An empty digit string makes parseInt throw, in which case the post viewer
                    // still opens with id -1.
                    number = Integer.parseInt(digits.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    CrashReporter.report(e);
                }

                this.startActivity(postIntent.putExtra("id", number).putExtra("link", true));
                this.overridePendingTransition(0, 0);
                return null;
            }

            if (this.settings.isPinEnabled() && this.settings.isPinOnLinksEnabled()) {
                // Request code 2 is watched in onActivityResult, where result 23 finishes this
                // activity.
                this.startActivityForResult(new Intent(this, PinCodeActivity.class).putExtra("e", true), 2);
            }

            try {
                url = HttpUrl.get(link);
            } catch (IllegalArgumentException e) {
                // Not a valid URL: no query parameters are read
            }

            String tags = "";
            if (url != null) {
                // Without a valid page parameter the page stays -1, which callers treat as a fresh
                // search starting from page 1.
                String pageParam = url.queryParameter("page");
                if (pageParam != null) {
                    try {
                        number = Integer.parseInt(pageParam);
                    } catch (NumberFormatException e) {
                        // Keep the default page
                    }
                }

                String tagsParam = url.queryParameter("tags");
                if (tagsParam != null) {
                    tags = tagsParam;
                }
            }

            // A link such as ".../posts?tags=a+b&page=4" gives the pair (4, "a b").
            return new Pair<>(number, tags);
        }

        return null;
    }

    /**
     * Records the real page count and refreshes the page label, then shows a dialog only if the
     * loading bar is still visible, hiding the bar in the same step so the dialog cannot appear
     * twice for one load. A positive count gives a number-entry dialog whose confirm button is
     * handled by PageJumpListener with that count; zero or less gives a plain message with a
     * single button.
     */
    public final void showPageJumpDialog(int pageCount) {
        // Showing a dialog on a finishing or destroyed activity would fail, so those states end
        // the call early.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.totalPages = pageCount;
            this.updatePageInfo(this.pagerView.getCurrentItem() + 1);
            if (this.loadingBar.getVisibility() == 0) {
                this.loadingBar.setVisibility(8);
                if (pageCount > 0) {
                    Object[] messageArgs = new Object[2];
                    int page = this.currentPage;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, 0).setTitle(this.getString(2132017667));
                    messageArgs[0] = page;
                    messageArgs[1] = pageCount;
                    String message = this.getString(2132017666, messageArgs);
                    dialog.setMessage(message);
                    EditText input = new EditText(this);
                    input.setInputType(2);
                    dialog.setView(input);
                    dialog.setPositiveButton(this.getString(2132017591), new PageJumpListener(input, pageCount, this));
                    dialog.setNegativeButton(this.getString(2132017340), null);
                    dialog.show();
                    return;
                }

                String title = this.getString(2132017480);
                String message = this.getString(2132017664);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, 0).setTitle(title);
                dialog.setMessage(message);
                dialog.setNeutralButton(this.getString(2132017854), null);
                dialog.show();
            }
        }
    }

    /**
     * Starts a new search from the search view text: it may save history, may redirect to a pool
     * screen, sets favorite mode, resets all paging state and empties the pager. With loadPages
     * true it then loads pages 1 to 3; callers that pass false load a specific range themselves
     * straight after, which works because the reset leaves pendingPage at 0.
     */
    public final void performSearch(boolean loadPages) {
        this.historyStore.setPage(0);
        if (this.settings.prefs().getBoolean("search_history", true)) {
            String query = this.searchView.getQuery().toString();
            if (this.taskMode) {
                this.setTaskDescription(new ActivityManager.TaskDescription(query));
            }

            // Blank queries are not stored as recent searches.
            if (!query.trim().isEmpty()) {
                new SearchRecentSuggestions(this, "se.fenvefen.twais.web.RecentSearchesProvider", 3)
                        .saveRecentQuery(query, null);
            }
        }

        this.postsPerPage = this.settings.prefs().getInt("search_posts_count", 75);
        this.searchTags = new ArrayList<>();
        String query = this.searchView.getQuery().toString().trim();
        // Splitting on single spaces leaves empty strings where spaces repeat, and those are
        // dropped; for example "a  b" gives the tags a and b.
        for (String tag : query.split(" ")) {
            if (!tag.trim().isEmpty()) {
                this.searchTags.add(tag);
            }
        }

        this.settings.setLastSearch(query);
        Iterator tags = this.searchTags.iterator();
        while (tags.hasNext()) {
            String tag = (String) tags.next();
            // Only pool tags with something after "pool:" are handled here; every other tag is
            // skipped.
            if ((!tag.startsWith("pool:") && !tag.contains(" pool:")) || tag.equals("pool:")) {
                continue;
            }

            // For "pool:123" the second part parses to 123 and the pool screen opens; "pool:abc"
            // fails to parse, is reported and the loop moves on to the next tag.
            String[] parts = tag.trim().split(":");
            if (parts.length > 1) {
                try {
                    int poolId = Integer.parseInt(parts[1]);
                    this.startActivity(new Intent(this, PoolActivity.class).putExtra("i", poolId));
                } catch (NumberFormatException e) {
                    CrashReporter.report(e);
                    continue;
                }

                if (this.finishOnSearch) {
                    this.finish();
                }

                // A pool search ends here without touching paging state, so the current results
                // stay as they were.
                return;
            }
        }

        // A single "fav:<own user name>" search switches to favorite mode
        boolean ownFavorites = false;
        if (this.searchTags.size() == 1 && ((String) this.searchTags.get(0)).startsWith("fav:")
                && ((String) this.searchTags.get(0)).length() > 4) {
            // "fav:" alone has length 4 and is excluded by the check above, so user is never taken
            // from an empty suffix.
            String user = ((String) this.searchTags.get(0)).substring(4).trim();
            if (this.settings.isLoggedIn() && this.settings.getUsername() != null
                    && this.settings.getUsername().equalsIgnoreCase(user)) {
                ownFavorites = true;
                if (!this.favoriteMode) {
                    // Clearing favoriteMenu whenever the mode changes means the favorites menu is
                    // built again for the new mode.
                    this.favoriteMenu = null;
                    this.favoriteMode = true;
                }
            }
        }

        if (!ownFavorites && this.favoriteMode) {
            this.favoriteMenu = null;
            this.favoriteMode = false;
        }

        this.isLoading.set(false);
        this.pendingPage.set(0);
        this.isRefreshing.set(false);
        this.lastPageRequested.set(-1);
        this.resultsStale = false;
        // The page total goes back to the same 750 placeholder onCreate starts with, until
        // showPageJumpDialog supplies the real count.
        this.totalPages = 750;
        this.currentPage = 1;
        this.requestedPage = 0;
        this.updatePageInfo(1);
        // The search button is dimmed and disabled, and a Runnables task is posted to run one
        // second later.
        this.searchGoButton.setEnabled(false);
        this.searchGoButton.setAlpha(0.5f);
        new Handler().postDelayed(new Runnables(this, 3), 1000L);
        // The removed count is taken before clearing so the adapter can be told exactly which
        // range disappeared; skipping the notification would leave the pager pointing at pages
        // that no longer exist.
        int removed = this.pageList.size();
        this.pageList.clear();
        if (removed > 0) {
            this.pagerAdapter.notifyItemRangeRemoved(0, removed);
        }

        if (loadPages) {
            this.fetchPages(1, 3);
        }

        this.updatePageInfo(1);
        // The post-count task runs only when there is at least one tag.
        if (!this.searchTags.isEmpty()) {
            this.loadingBar.setVisibility(View.VISIBLE);
            new PostsFetchTask(this, this.searchTags, this.settings, this.postsPerPage)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        this.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Attaches a hide-on-scroll behavior to the bottom navigation if it has none, then posts
     * HideNavRunnable with the layout params either immediately or after 800 ms. Nothing happens
     * once the activity is finishing or destroyed, or before the view exists.
     */
    public final void animateBottomNav(boolean delayed) {
        if (this.isFinishing()) {
            return;
        }

        if (this.isDestroyed()) {
            return;
        }

        View view = this.bottomNav;
        if (view == null) {
            return;
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        if (params.getBehavior() == null) {
            params.setBehavior(new HideBottomViewOnScrollBehavior<>());
        }

        long delay = delayed ? 800L : 0L;
        this.bottomNav.postDelayed(new HideNavRunnable(18, this, params), delay);
    }

    /**
     * Chooses one of three menu states: 0 while any post is selected, 1 when swiping is locked and
     * nothing is selected, and 2 otherwise, so selection takes precedence over the lock. The menu
     * is cleared and inflated again only when the state changes, which keeps repeated calls cheap.
     * Pager swiping follows the lock setting in every state.
     */
    public final void updateBottomNavMenu() {
        int menuRes;
        boolean swipeLocked = this.settings.isSwipeLocked();
        int state = 1;
        boolean inputEnabled = !swipeLocked;
        if (this.selectedItems.size() > 0) {
            state = 0;
            menuRes = 2131689491;
        } else if (this.settings.isSwipeLocked()) {
            menuRes = 2131689490;
        } else {
            state = 2;
            menuRes = 2131689489;
        }

        if (this.menuState != state) {
            this.bottomNav.getMenu().clear();
            this.bottomNav.inflateMenu(menuRes);
            this.menuState = state;
        }

        this.pagerView.setUserInputEnabled(inputEnabled);
    }

    /**
     * Syncs the checked state of the filter menu with settings. The post filter is a bit mask in
     * which bits 1, 2 and 4 each control one item, so a value of 5 checks the first and third
     * items and unchecks the second. The rating and sort settings each pick one of four items for
     * values 0 to 3, and any other value leaves all four unchecked. With refresh true every loaded
     * page applies the current filters again.
     */
    public final void updateFilterMenu(Menu menu, boolean refresh) {
        MenuItem safeItem = menu.findItem(2131362212);
        MenuItem questionableItem = menu.findItem(2131362213);
        MenuItem explicitItem = menu.findItem(2131362214);
        int postFilter = this.settings.getPostFilter();
        safeItem.setChecked((postFilter & 1) != 0);
        questionableItem.setChecked((postFilter & 2) != 0);
        boolean explicit = (postFilter & 4) != 0;
        boolean restricted = this.settings.isRestrictedMode();
        // This item is visible only in restricted mode.
        menu.findItem(2131362211).setVisible(restricted);
        // Outside restricted mode, or when its bit is already set, the third item is forced on and
        // the current states of the other two are saved with it.
        if (explicit || !restricted) {
            explicitItem.setChecked(true);
            this.settings.saveFilters(true, questionableItem.isChecked(), safeItem.isChecked());
        }

        MenuItem displayAll = menu.findItem(2131362216);
        MenuItem displaySafe = menu.findItem(2131362218);
        MenuItem displayQuestionable = menu.findItem(2131362219);
        MenuItem displayExplicit = menu.findItem(2131362217);
        // All four rating items are unchecked first so that exactly one, or none, ends up checked.
        displayAll.setChecked(false);
        displaySafe.setChecked(false);
        displayQuestionable.setChecked(false);
        displayExplicit.setChecked(false);
        int ratingFilter = this.settings.getRatingFilter();
        if (ratingFilter != 0) {
            if (ratingFilter != 1) {
                if (ratingFilter != 2) {
                    if (ratingFilter == 3) {
                        displayExplicit.setChecked(true);
                    }
                } else {
                    displayQuestionable.setChecked(true);
                }
            } else {
                displaySafe.setChecked(true);
            }
        } else {
            displayAll.setChecked(true);
        }

        MenuItem sortAll = menu.findItem(2131362208);
        MenuItem sortSafe = menu.findItem(2131362209);
        MenuItem sortQuestionable = menu.findItem(2131362210);
        MenuItem sortExplicit = menu.findItem(2131362207);
        // The sort items are reset the same way before one is checked.
        sortAll.setChecked(false);
        sortSafe.setChecked(false);
        sortQuestionable.setChecked(false);
        sortExplicit.setChecked(false);
        int sortFilter = this.settings.getSortFilter();
        if (sortFilter != 0) {
            if (sortFilter != 1) {
                if (sortFilter != 2) {
                    if (sortFilter == 3) {
                        sortExplicit.setChecked(true);
                    }
                } else {
                    sortQuestionable.setChecked(true);
                }
            } else {
                sortSafe.setChecked(true);
            }
        } else {
            sortAll.setChecked(true);
        }

        if (refresh) {
            ArrayList pages = this.pageList;
            if (pages == null) {
                return;
            }

            Iterator iterator = pages.iterator();
            while (iterator.hasNext()) {
                ErrorMessages page = (ErrorMessages) iterator.next();
                if (page != null) {
                    // Null pages are skipped and each remaining page gets the freshly read values;
                    // the final false is passed straight to applyFilters.
                    page.applyFilters(this.settings.getPostFilter(), this.settings.getRatingFilter(),
                            this.settings.getSortFilter(), false);
                }
            }
        }
    }

    /**
     * Computes the range label for a one-based page and hands it to PageInfoUpdater on the UI
     * thread. Page numbers below 1 are treated as 1. With 75 posts per page, a span of 1 and page
     * 3, index is 2, first is 75*2*1+1 = 151 and last is 75+151-1 = 225. The span comes from the
     * first loaded page and is 1 while no page is loaded.
     */
    public final void updatePageInfo(int page) {
        int current = Math.max(page, 1);
        this.currentPage = current;
        int span = !this.pageList.isEmpty() ? ((ErrorMessages) this.pageList.get(0)).pageSpan : 1;
        int perPage = this.postsPerPage;
        int index = current - 1;
        int first = perPage * index * span + 1;
        int last = perPage + first - 1;
        int total = this.totalPages;
        String totalText = total <= 0 ? "?" : String.valueOf(total);
        ArrayList pages = this.pageList;
        int hiddenCount;
        int shownCount;
        int deletedCount;
        // Counts are read only when the page is already loaded; otherwise zeros are shown. If the
        // list shrinks between the size check and get, the error is reported and no update is
        // posted.
        if (pages != null && pages.size() > index) {
            try {
                ErrorMessages pageItem = (ErrorMessages) this.pageList.get(index);
                hiddenCount = pageItem.hiddenCount;
                shownCount = pageItem.shownPosts.size();
                deletedCount = pageItem.deletedCount;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                CrashReporter.report(e);
                return;
            }
        } else {
            hiddenCount = 0;
            shownCount = 0;
            deletedCount = 0;
        }

        this.runOnUiThread(new PageInfoUpdater(this, hiddenCount, shownCount, deletedCount, current, totalText, first, last));
        AdsManager ads = this.adsManager;
        // The ads task runs only while ads are enabled and the page number falls within the loaded
        // pages.
        if (!ads.disabled && current > 0 && current <= ads.activity.pageList.size()) {
            ads.activity.runOnUiThread(new PostDownloadTask(ads, 4));
        }
    }

    @Override
    public final void clearPostContainer() {
        // Hides and empties the same container that showPostPreview fills.
        FrameLayout container = (FrameLayout) this.findViewById(2131362193);
        container.setVisibility(8);
        container.removeAllViews();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 254 is the folder picker result and is handed to ActivityHelper; every other code
        // goes through the switch.
        if (requestCode != 254) {
            switch (requestCode) {
                case 50: {
                    // Dropping the options menu makes onViewClicked build it again on next use.
                    this.optionsMenu = null;
                    break;
                }
                case 51: {
                    if (resultCode == 1) {
                        // A result of 1 from the login screen reloads the account.
                        this.settings.reloadAccount();
                    }

                    break;
                }
                case 52: {
                    // -999 and 999 ask to continue on the previous or next page
                    if (resultCode == -999 || resultCode == 999) {
                        if (this.pagerView.getCurrentItem() == 0 && resultCode == -999) {
                            MessageBar.of(this).show("No previous page", true);
                            return;
                        }

                        // A request for the next page while the pager is on the last loaded page
                        // stops here, so the post viewer is not reopened.
                        if (this.pageList.size() - 1 == this.pagerView.getCurrentItem() && resultCode == 999) {
                            MessageBar.of(this).show("No more page", true);
                            return;
                        }

                        ViewPager2 pager = this.pagerView;
                        // The pager moves one page back for -999 and one page forward for 999,
                        // without animation.
                        pager.setCurrentItem(pager.getCurrentItem() + (resultCode == -999 ? -1 : 1), false);

                        int current = this.pagerView.getCurrentItem();
                        if (!this.pageList.isEmpty() && current < this.pageList.size()) {
                            // The viewer receives the new page's shown posts through a static
                            // field before it starts, and pos is the negated result, so -999 is
                            // sent as 999 and 999 as -999.
                            PostActivity.pendingPosts = ((ErrorMessages) this.pageList.get(current)).shownPosts;
                            this.startActivityForResult(new Intent(this, PostActivity.class).putExtra("pos", -resultCode)
                                    .putExtra("slideshow", data != null ? data.getSerializableExtra("slideshow") : null)
                                    .putExtra("full", data != null && data.getAction() != null && data.getAction().equals("f")),
                                    52);
                            if (resultCode == 999) {
                                MessageBar.of(this).show("Jumped to the next page", false);
                            } else {
                                MessageBar.of(this).show("Jumped to the previous page", false);
                            }
                        }
                    }

                    // On every return from the viewer, the current page's list scrolls to the
                    // position given by resultCode when that page exists and has a list.
                    int current = this.pagerView.getCurrentItem();
                    if (current >= 0 && current < this.pageList.size()) {
                        RecyclerView recyclerView = ((ErrorMessages) this.pageList.get(current)).recyclerView;
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(resultCode);
                        }
                    }

                    break;
                }
                case 53: {
                    if (data != null) {
                        // The returned search text becomes the new query and resultCode is used as
                        // the target page. A result of 5 loads pages 1 to 5 and a result of 1
                        // still loads pages 1 to 3; performSearch(false) resets pendingPage to 0
                        // first, so the claim in fetchPages succeeds.
                        String search = data.getStringExtra("search");
                        this.searchView.setQueryText(search);
                        this.performSearch(false);
                        this.requestedPage = resultCode;
                        this.fetchPages(1, Math.max(resultCode, 3));
                    }

                    break;
                }
                default:
                    break;
            }
        } else {
            ActivityHelper.handleFolderResult(data, this, this.settings);
        }

        // This check runs after the switch for every request code; it pairs with the pin screen
        // launched with code 2 from handleIntent and onCreate.
        if (requestCode == 2 && resultCode == 23) {
            this.finish();
        }

        AppSettings appSettings = this.settings;
        // A cache task starts on a new thread after every result while storage_max_cache is on,
        // which is its default.
        if (appSettings != null && appSettings.prefs().getBoolean("storage_max_cache", true)) {
            new Thread(new Runnables(this, 2)).start();
        }
    }

    public void onButtonClicked(View v) {
        // Opens the login screen with code 51, whose result reloads the account in
        // onActivityResult.
        if (v.getId() == 2131362777) {
            this.startActivityForResult(new Intent(this, LoginActivity.class), 51);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int index = this.currentIndex;
        ArrayList pages = this.pageList;
        if (pages != null) {
            // Move away and back to force the pager to lay out again
            int other = index == pages.size() - 1 ? index - 1 : index + 1;
            this.pagerView.setCurrentItem(other, false);
            this.pagerView.setCurrentItem(index, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate so that views inflated from here on use it.
        ThemeHelper.apply(this);
        super.onCreate(bundle);
        this.setContentView(2131558443);
        // Registering with this activity as the lifecycle owner ties the back callback to its
        // lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        int adsInitCount = AdsManager.initCount;
        AppInitializer.initialize(this);
        // All paging state is set up before any search can run; the same values are reset again by
        // performSearch.
        this.pageList = new ArrayList<>(750);
        this.searchTags = new ArrayList<>();
        this.optionsMenu = null;
        this.historyStore = PostRepository.getInstance();
        this.isLoading = new AtomicBoolean(false);
        this.isRefreshing = new AtomicBoolean(false);
        this.pendingPage = new AtomicInteger(0);
        this.currentPage = 1;
        this.requestedPage = 0;
        this.totalPages = 750;
        int page = -1;
        this.lastPageRequested = new AtomicInteger(-1);
        this.resultsStale = false;
        this.selectedItems = new LinkedHashSet<>();
        // Settings are created before anything reads preferences, including handleIntent further
        // down.
        MainActivity.restrictedMode = (this.settings = new AppSettings(this)).isRestrictedMode();
        MainActivity.searchSuggestionsEnabled = this.settings.prefs().getBoolean("search_suggestions", true);
        this.postsPerPage = this.settings.prefs().getInt("search_posts_count", 75);
        this.pagerView = (ViewPager2) this.findViewById(2131362564);
        this.menuButton = (ImageButton) this.findViewById(2131361969);
        this.postsCountText = (TextView) this.findViewById(2131362789);
        (this.loginButton = (TextView) this.findViewById(2131362777)).setVisibility(8);
        this.loadingBar = (ProgressBar) this.findViewById(2131362552);
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(2131362694);
        this.bottomNav = (BottomNavigationView) this.findViewById(2131361942);
        this.coordinatorLayout = (CoordinatorLayout) this.findViewById(2131362045);
        SwipeRefreshLayout refresh = this.refreshLayout;
        if (refresh != null) {
            AppSettings appSettings = this.settings;
            if (appSettings != null) {
                // Pull-to-refresh is enabled only when the grid_refresh preference is on.
                refresh.setEnabled(appSettings.prefs().getBoolean("grid_refresh", false));
            }
        }

        Telemetry.instance.consentState.setValue(ConsentHelper.get(this));
        this.postsCountText.setText(this.getString(2132017676, Integer.valueOf(this.postsPerPage)));
        this.postsCountText.setOnClickListener(new ClickHandler(this, 0));
        SearchManager searchManager = (SearchManager) this.getSystemService("search");
        this.searchView = (MySearchView) this.findViewById(2131362598);
        // Suggestions are wired only when the search service and searchable info are both
        // available.
        if (searchManager != null) {
            SearchableInfo searchableInfo = searchManager.getSearchableInfo(this.getComponentName());
            if (searchableInfo != null) {
                this.searchView.setSearchableInfo(searchableInfo);
            }
        }

        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setQueryRefinementEnabled(true);
        int imeOptions = this.searchView.getImeOptions();
        this.searchView.setImeOptions(imeOptions | 0x10000000);
        this.searchGoButton = (ImageView) this.searchView.findViewById(com.davemorrissey.labs.subscaleview.R.id.search_go_btn);
        TextView searchText = (EditText) this.searchView.findViewById(com.davemorrissey.labs.subscaleview.R.id.search_src_text);
        int sdk = Build.VERSION.SDK_INT;
        // This extra input flag is added only on API 26 and above, and the tooltip further down is
        // set only below 26.
        if (sdk >= 26) {
            searchText.setImeOptions(searchText.getImeOptions() | 0x1000000);
        }

        this.searchView.setOnQueryTextListener(new SearchQueryListener(15));
        this.searchGoButton.setOnClickListener(new ClickHandler(this, 2));
        searchText.setOnEditorActionListener(new EditorActionListener(this));
        this.searchView.setOnSuggestionListener(new WikiLoader(this, 17));
        this.refreshLayout.setOnRefreshListener(new MainListener(this, 0));
        this.pagerView.setOrientation(0);
        this.pagerView.setOffscreenPageLimit(2);
        // The adapter shares pageList with this activity, so performSearch must notify it of every
        // removal.
        PageAdapter adapter = new PageAdapter(this.pageList, this.pagerView);
        this.pagerAdapter = adapter;
        adapter.enabled = false;
        adapter.listener = new MainListener(this, 3);
        this.pagerView.registerOnPageChangeCallback(new PagerCallback(this));
        this.pagerView.setAdapter(this.pagerAdapter);
        this.pagerView.setUserInputEnabled(!this.settings.isSwipeLocked());
        ViewPager2 pager = this.pagerView;
        PageTransformer transformer = new PageTransformer(2);
        ViewCompat.setOnApplyWindowInsetsListener(pager, transformer);
        AppBarLayout appBar = (AppBarLayout) this.findViewById(2131361900);
        RelativeLayout toolbar = (RelativeLayout) this.findViewById(2131362740);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(toolbar));
        if (sdk < 26) {
            TooltipCompat.setTooltipText(this.searchGoButton, this.getString(2132017353));
        }

        // The starting page and query come first from launch extras; without extras, and when
        // search_last_on_start is on, the last saved search is used. An empty saved search forces
        // page 1 so that the saved page number is ignored.
        BaseBundle extras = this.getIntent().getExtras();
        boolean searchLastOnStart = this.settings.prefs().getBoolean("search_last_on_start", true);
        if (extras != null) {
            this.searchView.setQueryText(extras.getString("tags", "").trim());
            page = extras.getInt("page", -1);
            this.finishOnSearch = extras.getBoolean("finish", false);
            this.taskMode = extras.getBoolean("task", false);
            // A launch flagged as coming from a notification asks for the pin when one is set.
            if (extras.getBoolean("noti", false) && this.settings.isPinEnabled()) {
                this.startActivityForResult(new Intent(this, PinCodeActivity.class).putExtra("e", true), 2);
            }

            if (this.taskMode) {
                this.setTaskDescription(new ActivityManager.TaskDescription(this.searchView.getQuery().toString()));
            }
        } else if (searchLastOnStart) {
            this.searchView.setQueryText(this.settings.prefs().getString("last_search", "").trim());
            page = this.settings.prefs().getInt("last_search_page", -1);
            if (this.settings.prefs().getString("last_search", "").trim().trim().isEmpty()) {
                page = 1;
            }
        }

        // A link in the launch intent overrides the page and query chosen above.
        Pair pair = this.handleIntent(this.getIntent());
        if (pair != null) {
            page = (Integer) pair.first;
            this.searchView.setQueryText((CharSequence) pair.second);
        }

        // The ads manager is set up before the first search because updatePageInfo, which
        // performSearch calls, reads adsManager.
        AdsManager ads = new AdsManager();
        ads.activity = null;
        ads.disabled = false;
        ads.callback = new FilterHolder(ads, 3);
        this.adsManager = ads;
        ads.activity = this;
        ads.bannerHolder = new AdsBannerHolder(this);
        // PostLoader.instance is created on first use and then shared.
        if (PostLoader.instance == null) {
            PostLoader.instance = new PostLoader(14);
        }

        FirebaseAuth auth = (FirebaseAuth) PostLoader.instance.auth;
        FirebaseUserImpl user = auth.f;
        // When auth.f is null, a TokenRequest built from fields of auth is given to auth.e to run,
        // with an AuthStateListener as its callback.
        if (user == null) {
            if (user != null && user.isAnonymous()) {
                FirebaseUserImpl currentUser = auth.f;
                currentUser.loaded = false;
                Tasks.forResult(new TokenResult(currentUser));
            } else {
                ClientHelper client = auth.e;
                AppInitializer app = auth.a;
                AuthStateListener listener = new AuthStateListener(auth);
                String tenant = auth.i;
                TokenRequest request = new TokenRequest(tenant, 1);
                request.setApp(app);
                request.callback = listener;
                client.execute(request);
            }
        }

        // The static flag makes the config setup below run once per process, even when this
        // activity is created again.
        if (AdsManager.initialized.compareAndSet(false, true)) {
            ConfigExecutor executor = ConfigExecutor.INSTANCE;
            AppInitializer.initialize(ads.activity);
            ConfigManager config = ConfigManager.getInstance();
            ConfigBuilder intervalBuilder = new ConfigBuilder();
            // A minimum fetch interval of 3600 seconds is copied into the settings that the
            // ConfigTask applies on the config executor.
            intervalBuilder.minimumFetchInterval = 3600L;
            ConfigBuilder configSettings = new ConfigBuilder();
            configSettings.minimumFetchInterval = intervalBuilder.minimumFetchInterval;
            Tasks.call(config.executor, new ConfigTask(1, config, configSettings));
            Context context = config.context;
            HashMap defaults = new HashMap<>();
            // Read the default config values: <entry><key/><value/></entry>
            try {
                Resources resources = context.getResources();
                if (resources != null) {
                    XmlPullParser parser = resources.getXml(2132213778);
                    int eventType = parser.getEventType();
                    String tag = null;
                    String key = null;
                    String value = null;
                    while (eventType != 1) {
                        if (eventType == 2) {
                            tag = parser.getName();
                        } else if (eventType == 3) {
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                }

                                value = null;
                                key = null;
                            }

                            tag = null;
                        } else if (eventType == 4 && tag != null) {
                            switch (tag) {
                                case "key":
                                    key = parser.getText();
                                    break;
                                case "value":
                                    value = parser.getText();
                                    break;
                                default:
                                    break;
                            }
                        }

                        eventType = parser.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Keep the defaults read so far
            }

            ConfigResult defaultsConfig = null;
            try {
                ConfigBuilderResult builder = ConfigResult.newBuilder();
                // The parsed pairs become the defaults; a JSON failure leaves defaultsConfig null
                // and no defaults are stored.
                builder.defaults = new JSONObject(defaults);
                defaultsConfig = builder.build();
            } catch (JSONException e) {
                Tasks.forResult(null);
            }

            if (defaultsConfig != null) {
                config.defaultsClient.put(defaultsConfig).onSuccessTask(executor, new SuccessListener(1));
            }

            ConfigStore store = config.fetchHandler;
            // The stored minimum interval falls back to 43200 seconds when none has been saved.
            long minimumInterval = ((ConfigClient) store.metadata).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L);
            // The headers are copied before the fetch-type header is added, so the store's own map
            // is left unchanged.
            HashMap headers = new HashMap<>((Map) store.headers);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            ((ConfigCache) store.cache).get()
                    .continueWithTask((Executor) store.executor, new ConfigContinuation(store, minimumInterval, headers))
                    .onSuccessTask(executor, new SuccessListener(2))
                    .onSuccessTask(config.executor, new ConfigFetchSuccess(config))
                    .addOnCompleteListener(new PermissionResultCallback(ads, 8));
        }

        ads.adFrame = (FrameLayout) this.findViewById(2131361879);
        // With the ads_banner_grid2 preference on, which is the default, the banner loads and
        // attaches to the ad frame; otherwise ads are marked disabled and the banner is detached.
        if (ads.activity.settings.prefs().getBoolean("ads_banner_grid2", true)) {
            ads.bannerHolder.load();
            ads.bannerHolder.attach(ads.adFrame, ads.activity);
            ads.disabled = false;
        } else {
            ads.disabled = true;
            ads.bannerHolder.detach(ads.adFrame);
        }

        // Product details are requested only when none are cached.
        if (DonationPrompt.skus.isEmpty()) {
            DonateActivity.querySkus();
        }

        ads.listener = this;
        // No valid page starts a plain search of pages 1 to 3. A saved page of 5 instead loads
        // pages 1 to 5 with requestedPage set to 5, and page 2 still loads pages 1 to 3.
        if (page <= 0) {
            this.performSearch(true);
        } else {
            this.performSearch(false);
            this.requestedPage = page;
            this.fetchPages(1, Math.max(page, 3));
        }

        // The first call inflates a menu because menuState is still -1.
        this.updateBottomNavMenu();
        this.bottomNav.setOnNavigationItemSelectedListener(new MainListener(this, 2));
        // A non-cancelable dialog is shown while the stored cpv value is below 172, unless another
        // dialog is already showing; its button runs MainListener mode 5.
        if (172 > this.settings.prefs().getInt("cpv", 0)) {
            MainListener onConfirm = new MainListener(this, 5);
            if (!AlertDialogHelper.isDialogShowing(this)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, 0).setTitle(this.getString(2132017362));
                String message = this.getString(2132017361);
                dialog.setMessage(message);
                dialog.setNeutralButton(this.getString(android.R.string.ok), new DialogListener(onConfirm, 0));
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        // 94174434 is the id of the job that checks followed tags
        Iterator<JobInfo> jobs = ((JobScheduler) this.getSystemService("jobscheduler")).getAllPendingJobs().iterator();
        boolean jobScheduled = false;
        while (jobs.hasNext()) {
            if (jobs.next().getId() == 94174434) {
                jobScheduled = true;
                break;
            }
        }

        boolean followingEnabled = this.settings.prefs().getBoolean("following_enabled", false);
        // The job is scheduled only when following is on and it is not pending, and cancelled only
        // when following is off and it is pending; in the other two cases nothing changes.
        if (followingEnabled && !jobScheduled) {
            FollowingScheduler.schedule(this, this.settings.prefs().getBoolean("following_only_wifi", false),
                    this.settings.getUsername(), false);
        } else if (!followingEnabled && jobScheduled) {
            MessageBar.logger(this).log("Job cancelled");
            ((JobScheduler) this.getSystemService("jobscheduler")).cancel(94174434);
        }

        // This first refresh passes the throttle because lastRefreshTime starts at 0.
        this.refreshPosts(false);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link to a post list searches its tags, at its page when it has one, as at start-up.
        Pair pair = this.handleIntent(intent);
        // A single-post link has already opened the post viewer and finished this activity inside
        // handleIntent, and handleIntent returned null for it, so this branch is skipped.
        if (pair != null) {
            int page = (Integer) pair.first;
            this.searchView.setQueryText((CharSequence) pair.second);
            this.performSearch(page <= 0);
            if (page > 0) {
                this.requestedPage = page;
                this.fetchPages(1, Math.max(page, 3));
            }
        }
    }

    @Override
    public final void onProvideAssistContent(AssistContent content) {
        super.onProvideAssistContent(content);
        // The web address is built from the raw query text and the current page number.
        content.setWebUri(Uri.parse("https://e6ai.net/posts?tags=" + this.searchView.getQuery().toString() + "&page=" + this.currentPage));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSettings appSettings = this.settings;
        if (appSettings != null) {
            // The current tags are saved as the last search; with no tag list an empty search is
            // saved instead.
            ArrayList tags = this.searchTags;
            if (tags != null) {
                appSettings.setLastSearchTags(tags);
            } else {
                appSettings.setLastSearch("");
            }

            // The static flags are refreshed here so changes made on a settings screen take effect
            // on return.
            MainActivity.restrictedMode = this.settings.isRestrictedMode();
            MainActivity.searchSuggestionsEnabled = this.settings.prefs().getBoolean("search_suggestions", true);
        }

        if (this.settings != null) {
            boolean swipeLocked = this.settings.isSwipeLocked();
            this.pagerView.setUserInputEnabled(!swipeLocked);
            this.updateBottomNavMenu();
        }

        if (this.refreshLayout != null && this.settings != null) {
            this.refreshLayout.setEnabled(this.settings.prefs().getBoolean("grid_refresh", false));
        }

        AdsManager ads = this.adsManager;
        // The banner is attached again on every resume, so a change to the ads preference takes
        // effect on return.
        if (ads.activity.settings.prefs().getBoolean("ads_banner_grid2", true)) {
            ads.bannerHolder.load();
            ads.bannerHolder.attach(ads.adFrame, ads.activity);
            ads.activity.pagerView.getCurrentItem();
            ads.activity.runOnUiThread(new PostDownloadTask(ads, 4));
            ads.disabled = false;
        } else {
            ads.disabled = true;
            ads.bannerHolder.detach(ads.adFrame);
        }

        // Queued tags are joined with spaces and appended to the query; for example the query "x"
        // with queued tags a and b becomes "x a b ". The queue is cleared so the tags are added
        // only once.
        if (!MainActivity.pendingTags.isEmpty() && this.searchView != null) {
            StringBuilder builder = new StringBuilder();
            Iterator tags = MainActivity.pendingTags.iterator();
            while (tags.hasNext()) {
                builder.append((String) tags.next());
                builder.append(" ");
            }

            this.searchView.setQueryText(this.searchView.getQuery().toString() + " " + builder.toString());
            MainActivity.pendingTags.clear();
        }
    }

    @Override
    public final void onStop() {
        // The pager index is zero-based, so one is added to store a one-based page number.
        this.settings.setLastSearchPage(this.pagerView.getCurrentItem() + 1, true);
        super.onStop();
    }

    /**
     * Any tap handled here hides the keyboard and clears search focus first. The options menu is
     * built once and kept until request 50 clears it, while its two groups are toggled on each
     * open so they always match the current login state.
     */
    public void onViewClicked(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }

        this.searchView.clearFocus();
        if (v.getId() == 2131361969) {
            if (this.optionsMenu == null) {
                (this.optionsMenu = new PopupMenu(new ContextThemeWrapper(this, 2132083094), this.menuButton)).getMenuInflater()
                        .inflate(2131689488, this.optionsMenu.getMenu());
                this.optionsMenu.setOnMenuItemClickListener(new MainListener(this, 6));
            }

            Menu menu = this.optionsMenu.getMenu();
            boolean loggedIn = this.settings.isLoggedIn();
            menu.setGroupVisible(2131362254, loggedIn);
            menu.setGroupVisible(2131362255, !loggedIn);
            this.optionsMenu.show();
        }
    }

    @Override
    public final void showPostPreview(Post post) {
        MainActivity.showPostInfo(this, post, (FrameLayout) this.findViewById(2131362193));
    }

    @Override
    public final void onPostSelected(Post post) {
        // The add and the badge update happen together under the lock, so the badge never shows a
        // count different from the set. The menu is swapped only on the change from zero to one
        // selected post, because later additions leave the state unchanged.
        synchronized (this.selectionLock) {
            this.selectedItems.add(post);
            if (this.selectedItems.size() == 1) {
                this.updateBottomNavMenu();
            }

            this.bottomNav.getOrCreateBadge(2131362620).setNumber(this.selectedItems.size());
        }
    }

    @Override
    public final int getSelectedCount() {
        // Reads the size without taking selectionLock.
        return this.selectedItems.size();
    }

    @Override
    public final void onPostDeselected(Post post) {
        synchronized (this.selectionLock) {
            // Removing a post that is not in the set leaves it unchanged, so clearSelection can
            // call this for every post on a page.
            this.selectedItems.remove(post);
            int size = this.selectedItems.size();
            // At zero the badge is removed and the bottom menu goes back to its locked or normal
            // state; otherwise the badge shows the new count.
            if (size == 0) {
                this.bottomNav.removeBadge(2131362620);
                this.updateBottomNavMenu();
            } else {
                this.bottomNav.getOrCreateBadge(2131362620).setNumber(this.selectedItems.size());
            }
        }
    }
}
