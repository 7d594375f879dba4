/*
 * Lists the posts of one pool in a grid and lets the user select some for download. The pool id
 * comes from an "i" extra, as an int or a string, or from a numeric path segment of a viewed link;
 * without one the screen closes. Loading is requested through PostRepository, and loadPosts hands
 * an IdPageQuery for the pool, page 1, to a PostLoader stamped with loadStartTime, while PoolTask
 * threads run alongside. posts is shared with PostGridAdapter. The selection callbacks keep
 * selectedPosts, the download badge and the nav_always menu group in step.
 */
package se.fenvefen.twais;

import android.app.assist.AssistContent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;

import androidx.appcompat.app.ActionBar;
import unnamed.AlertDialogHelper;
import unnamed.AppContainer;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.CrashReporter;
import unnamed.ErrorCallback;
import unnamed.LifecycleHelper;
import unnamed.LoadingCallback;
import unnamed.LoadingToggle;
import unnamed.MessageBar;
import unnamed.NumberValidator;
import unnamed.PageCallback;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.Post;
import unnamed.PostGridAdapter;
import unnamed.PostDownloadTask;
import unnamed.PostLoader;
import unnamed.IdPageQuery;
import unnamed.PostRepository;
import unnamed.PostsLoadListener;
import unnamed.PoolEventListener;
import unnamed.PoolTask;
import unnamed.BackPressHandler;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ThemeHelper;

public class PoolActivity extends BaseActivity
        implements PostsLoadListener, ErrorCallback, LoadingCallback, PageCallback {

  public PostGridAdapter adapter;
  public static final int NO_FLAGS = 0;
  public AppSettings settings;
  public TextView titleText;
  public ProgressBar progressBar;
  public TextView subtitleText;
  public int poolId = -1;
  public String poolName = null;
  /**
   * Keeps insertion order and holds no duplicates, so selecting the same post twice leaves the
   * badge count unchanged.
   */
  public LinkedHashSet<Post> selectedPosts;
  public PostLoader loader;
  public ArrayList<Post> posts;
  /**
   * Stamped into every new PostLoader, and a refresh resets it together with the loader.
   */
  public long loadStartTime;
  public BottomNavigationView bottomNav;

  /**
   * Walks posts rather than the set, unmarking each post and removing it from selectedPosts. The
   * whole range is then redrawn so every checkmark clears.
   */
  public final void clearSelection() {
    // Uncheck all items and clear the set
    for (Post post : posts) {
      post.selected = false;
      selectedPosts.remove(post);
    }

    adapter.notifyItemRangeChanged(0, posts.size());
    bottomNav.removeBadge(R.id.nav_download);
    bottomNav.getMenu().setGroupVisible(R.id.nav_always, false);
  }

  @Override
  public final void onPostSelected(Post post) {
    selectedPosts.add(post);
    bottomNav.getOrCreateBadge(R.id.nav_download).setNumber(selectedPosts.size());
    bottomNav.getMenu().setGroupVisible(R.id.nav_always, true);
  }

  @Override
  public final int getSelectedCount() {
    return selectedPosts.size();
  }

  @Override
  public final void onPostDeselected(Post post) {
    selectedPosts.remove(post);
    // The badge and the nav_always group exist only while at least one post is selected.
    if (selectedPosts.isEmpty()) {
      bottomNav.removeBadge(R.id.nav_download);
      bottomNav.getMenu().setGroupVisible(R.id.nav_always, false);
    } else {
      bottomNav.getOrCreateBadge(R.id.nav_download).setNumber(selectedPosts.size());
      bottomNav.getMenu().setGroupVisible(R.id.nav_always, true);
    }
  }

  /**
   * Registered as a field initializer, which runs during construction and so meets the rule that
   * launchers be registered before the activity starts.
   */
  public final ActivityResultLauncher<String> permissionLauncher =
          registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PoolEventListener(this));

  public final void downloadSelected() {
    int i = selectedPosts.size();
    // An empty selection only shows a message. Otherwise PoolTask with code 1 runs on its own
    // thread.
    if (i == 0) {
      MessageBar.of(this).show("No posts selected", false);
      return;
    }

    Thread thread = new Thread(new PoolTask(this, 1));
    thread.start();
  }

  @Override
  public final void clearPostContainer() {
    FrameLayout layout = findViewById(R.id.preview_container);
    layout.setVisibility(View.GONE);
    layout.removeAllViews();
  }

  @Override
  public final void loadPosts() {
    // settings can still be null here, so it is created on first use, as onCreate and parsePoolId
    // also do.
    if (settings == null) { settings = new AppSettings(this); }
    try {
      loader.load(new IdPageQuery(poolId, 1), settings.getAuthHeader());
    } catch (IOException | JSONException e) {
      CrashReporter.report(e);
      e.printStackTrace();
      runOnUiThread(new LoadingToggle(this, false, 5));
      titleText.setText(getString(2132017480));
      subtitleText.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    ThemeHelper.apply(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pool);

    AppContainer container = AppContainer.instance;
    container.observers.add(LifecycleHelper.from(this));

    // Set up back button callback
    getOnBackPressedDispatcher().addCallback(this, backCallback);

    if (settings == null) { settings = new AppSettings(this); }
    if (getIntent().getExtras() != null) {
      Bundle bundle = getIntent().getExtras();
      // Bundle.getInt returns the default when "i" holds a String. An extra of "123" therefore
      // gives -1 here and is parsed to 123 below, while an unparsable string leaves -1.
      poolId = bundle.getInt("i", -1);
      if(poolId == -1) {
        String idString = getIntent().getExtras().getString("i",null);
        if (idString != null) {
          try { poolId = Integer.parseInt(idString); }
          catch (NumberFormatException e) { e.printStackTrace(); }
        }
      }
      // A "noti" launch with the PIN enabled asks for the PIN first, under request code 2.
      // onActivityResult closes this screen on result 23.
      boolean requiresAuth = bundle.getBoolean("noti", false);

      if (requiresAuth && settings.isPinEnabled()) {
        Intent pinIntent = new Intent(this, PinCodeActivity.class)
                .putExtra("e", true);
        startActivityForResult(pinIntent, 2);
      }
    }
    // When the extras give no usable id, the intent's link is tried. parsePoolId returns -1 for
    // anything other than a view action with data, and any result of 0 or less closes the screen.
    if (poolId < 0) {
      int parsedId = parsePoolId(getIntent());
      if (parsedId <= 0) {
        finish();
        return;
      }
      poolId = parsedId;
    }

    Toolbar toolbar = findViewById(R.id.Toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.pool_id, poolId));
    }
    // posts backs the adapter, so it is changed in place and followed by notify calls rather than
    // replaced.
    posts = new ArrayList<>();
    adapter = new PostGridAdapter(posts, this, settings,
            this, new WeakReference<>(this));
    selectedPosts = new LinkedHashSet<>();
    titleText = findViewById(R.id.title_text);
    titleText.setText(getString(R.string.pool_fetching_posts));
    subtitleText = findViewById(R.id.subtitle_text);
    subtitleText.setVisibility(View.VISIBLE);
    subtitleText.setText(getString(R.string.pool_this_can_take_seconds));
    progressBar = findViewById(R.id.progressBar);
    RecyclerView poolView = findViewById(R.id.poolView);
    bottomNav = findViewById(R.id.bottom_navigation);
    bottomNav.setOnItemSelectedListener(new PoolEventListener(this));

    Thread poolNameThread = new Thread(new PoolTask(this, 0));
    poolNameThread.start();

    loadStartTime = System.currentTimeMillis();
    loader = new PostLoader(this, settings, this, loadStartTime);


    // The column count comes from the grid_width preference, which defaults to 3.
    GridLayoutManager layoutManager = new GridLayoutManager(this, settings.prefs().getInt("grid_width", 3));

    poolView.setLayoutManager(layoutManager);
    poolView.setAdapter(adapter);

    runOnUiThread(new LoadingToggle(this, true, 5));
    PostRepository.getInstance().requestLoad(this);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.pool_menu, menu);

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Only a view action with data is parsed. For a path such as /pools/123 it returns the first
   * segment that NumberValidator accepts and parseInt can read, here 123; a segment too large for
   * an int throws, is skipped, and the next one is tried. With no match it shows a message and
   * finishes, yet still returns -1.
   */
  public final int parsePoolId(Intent intent) {
    if (settings == null) { settings = new AppSettings(this); }
    String action = intent.getAction();
    Uri data = intent.getData();
    if (Intent.ACTION_VIEW.equals(action) && data != null) {
      // When both the PIN and PIN-on-links are enabled, the PIN screen is started before the id is
      // parsed, under request code 2.
      if (settings.isPinEnabled() && settings.isPinOnLinksEnabled()) {
        Intent pinIntent = new Intent(this, PinCodeActivity.class)
                .putExtra("e", true);
        startActivityForResult(pinIntent, 2);
      }
      List<String> pathSegments = data.getPathSegments();
      pathSegments.toString();
      for (String segment : pathSegments) {
        if (NumberValidator.isNumeric(segment)) {
          try {
            return Integer.parseInt(segment);
          } catch (NumberFormatException ignored) {
          }
        }
      }
      MessageBar.of(this).show("Not a valid URL", true);
      finish();
    }

    return -1;
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A link to a pool shows that pool: the selection is dropped and the posts load through the
    // refresh item. The PIN, when the link needs it, was asked for while parsing.
    int parsedId = parsePoolId(intent);
    if (parsedId > 0) {
      poolId = parsedId;
      getSupportActionBar().setTitle(getString(R.string.pool_id, poolId));
      clearSelection();
      onOptionsItemSelected(((Toolbar) findViewById(R.id.Toolbar)).getMenu().findItem(R.id.refresh_posts));
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    }
    if (id == R.id.refresh_posts) {
      // A refresh builds a fresh loader with a new start time and resets the header texts before
      // the list is cleared.
      loadStartTime = System.currentTimeMillis();
      loader = new PostLoader(this, settings, this, loadStartTime);
      titleText.setText(getString(R.string.pool_fetching_posts));
      subtitleText.setVisibility(View.VISIBLE);
      subtitleText.setText(getString(R.string.pool_this_can_take_seconds));
      // The size has to be read before clear, or the removal range would be empty.
      final int size = posts.size();
      posts.clear();
      adapter.notifyItemRangeRemoved(0, size);

      runOnUiThread(new LoadingToggle(this, true, 5));
      PostRepository.getInstance().requestLoad(this);
      new Thread(new PoolTask(this, 0)).start();

      // The item is disabled, and PostDownloadTask is posted 1000 ms later on a Handler bound to
      // this thread's looper.
      item.setEnabled(false);
      new Handler().postDelayed(new PostDownloadTask(item, 16), 1000);
      return true;
    } else if (id == R.id.open_in_e6_app) {
      // Nothing is shared when post_disable_share is set; otherwise the pool's web link is passed
      // to the share helper.
      if (!settings.prefs().getBoolean("post_disable_share", false)) {
        String post_url = "https://e6ai.net/pools/" + poolId;
        AlertDialogHelper.share(this, post_url);
      } else {
        MessageBar.of(this).show(getString(R.string.share_is_disabled), false);
      }
      return true;
    } else if (id == R.id.pool_ignore_all) {
      int currentPoolId = poolId;
      // toggleBlacklist receives "pool:" followed by the id, such as "pool:42", and its boolean
      // result decides which of two messages is shown.
      if (new AppSettings(this).toggleBlacklist("pool:" + currentPoolId)) {
        MessageBar.of(this).show(getString(2132017425), false);
        return true;
      }
      MessageBar.of(this).show(getString(2132017424), false);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2 && resultCode == 23) {
      finish();
    }
  }

  /**
   * Initialised with the instance before onCreate registers it with the back dispatcher.
   */
  public final BackPressHandler backCallback = new BackPressHandler(this, 5);

  @Override
  public final void onProvideAssistContent(AssistContent outContent) {
    super.onProvideAssistContent(outContent);
    // Gives the assistant the pool's web page.
    String post_url = "https://e6ai.net/pools/" + poolId;
    outContent.setWebUri(Uri.parse(post_url));
  }

  @Override
  public final void openPost(int position) {
    // Ignores taps that arrive while the activity is finishing or already destroyed.
    if (this.isFinishing() || this.isDestroyed()) { return; }
    showPostPreview(posts.get(position));
  }

  @Override
  public final void openPostDetail(int position) {
    // Hands this same list object through a static field, and position indexes into it.
    PostActivity.pendingPosts = posts;
    Intent intent = new Intent(this, PostActivity.class)
            .putExtra("pos", position);
    startActivityForResult(intent, 52);
  }

  @Override
  public final void showPostPreview(Post post) {
    // The preview fills preview_container, which clearPostContainer later hides and empties.
    FrameLayout layout = findViewById(R.id.preview_container);
    MainActivity.showPostInfo(this, post, layout);
  }
}
