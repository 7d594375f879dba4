/*
 * Shows posts a page each through a ViewPager2 fed by PostAdapter. onCreate either fetches one
 * linked post by id or shows pendingPosts from a clamped start position. show wires up the
 * adapter, sets the result to the current page, and registers a page callback. That callback keeps
 * the result current, pauses players, resets the page left behind, autoplays a video page, and
 * spots a drag past either end. onPause and onDestroy pause and then release the adapter's
 * players.
 */
package se.fenvefen.twais;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import unnamed.ActivityHelper;
import unnamed.ApiRequest;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.Post;
import unnamed.PostAdapter;
import unnamed.RequestExecutor;
import unnamed.SwipeRequest;
import unnamed.TaskRunnable;
import unnamed.ThemeHelper;
import unnamed.VideoViewHolder;

/**
 * The post viewer: the list a screen hands over in pendingPosts, a page a post, from extra "pos"
 * (999: the last, -999: the first); with "id" and "link", that one post fetched from the site. The
 * result is the position reached, or 999/-999 past the last/first post (the grid turns its page).
 */
public final class PostActivity extends BaseActivity {
    /** Shown as it is, not copied. */
    public static List<Post> pendingPosts;

    public List<Post> posts;
    public ViewPager2 pager;
    /**
     * Null until show runs, and show may not run at all on the linked path, so onPause and
     * onDestroy check it first.
     */
    public PostAdapter adapter;
    public AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        settings = new AppSettings(this);
        pager = findViewById(R.id.post_pager);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("link", false)) {
            // A missing id extra gives -1, and the request is still sent.
            ApiRequest request = new ApiRequest("/posts/" + intent.getIntExtra("id", -1) + ".json?", "GET");
            new RequestExecutor(settings).execute(request, this, response -> {
                try {
                    if (response.body == null) {
                        // A missing body is turned into a JSONException so it takes the same error
                        // path as a bad post.
                        throw new JSONException(response.code + " " + response.message);
                    }
                    show(Collections.singletonList(new Post(response.body.getJSONObject("post"))), 0);
                } catch (JSONException e) {
                    new TaskRunnable(12, this, e).run();
                }
            });
            // The linked path returns here and ignores pendingPosts.
            return;
        }
        if (pendingPosts == null || pendingPosts.isEmpty()) {
            // With nothing to show, the viewer closes at once instead of showing an empty pager.
            finish();
            return;
        }
        // Clamped to the list: with 5 posts, pos 999 gives 4 and -999 gives 0.
        show(pendingPosts, Math.max(0, Math.min(intent.getIntExtra("pos", 0), pendingPosts.size() - 1)));
    }

    private void show(List<Post> list, int position) {
        posts = list;
        // The full extra sets whether the adapter starts in fullscreen; the next line makes the
        // current mode match that start.
        adapter = new PostAdapter(posts, this, settings, getIntent().getBooleanExtra("full", false));
        adapter.fullscreen = adapter.startFullscreen;
        pager.setAdapter(adapter);
        pager.setCurrentItem(position, false);
        // The result starts as the opening position, so leaving without a swipe still reports
        // where the viewer was.
        setResult(position);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // The page being left, starting at the opening one.
            private int previous = position;
            private int dragState;

            @Override
            public void onPageSelected(int page) {
                setResult(page);
                pager.setUserInputEnabled(true);
                // Players are paused before the old page is reset, so nothing keeps playing off
                // screen.
                adapter.pausePlayers();
                // The page left behind goes back to its preview.
                adapter.notifyItemChanged(previous, Boolean.FALSE);
                previous = page;
                // ViewPager2's first child is its RecyclerView; the holder is null for a page not
                // yet laid out, and the instanceof check skips it.
                RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page);
                if (adapter.autoplayVideos && holder instanceof VideoViewHolder) {
                    ((VideoViewHolder) holder).videoThumb.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag that ends without settling: at the first or last post, a push past the edge.
                if (dragState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_IDLE) {
                    int current = pager.getCurrentItem();
                    // A single post meets both checks at once; current is then also the last, so
                    // the direction flag below is false.
                    if (current == posts.size() - 1 || current == 0) {
                        boolean wrap = settings.prefs().getBoolean("post_wrap_around", false);
                        // The second argument is true at the first post and false at the last;
                        // wrap comes from the post_wrap_around preference.
                        new TaskRunnable(11, PostActivity.this, new SwipeRequest(null, current != posts.size() - 1, wrap)).run();
                    }
                }
                // Saved after the check, so the next call compares against the state that came
                // before it.
                dragState = state;
            }
        });
    }

    /** Past the last (end) or first post. */
    public void onEdgeReached(boolean end) {
        // The action is "f" only while in fullscreen; the slideshow extra is passed back as
        // received.
        Intent data = new Intent(adapter.fullscreen ? "f" : null)
                .putExtra("slideshow", getIntent().getSerializableExtra("slideshow"));
        // These codes lie outside any post position, so the caller can tell them from a page.
        setResult(end ? 999 : -999, data);
        finish();
    }

    /** PostAdapter calls it once per change of its layout mode. */
    public void applyFullscreen(boolean fullscreen) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (fullscreen) {
            // Bars hidden in fullscreen come back briefly on a swipe from the screen edge.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 254 is the folder picker ActivityHelper.pickFolder starts; 1 is the login screen, after
        // which the account is read again.
        if (requestCode == 254) {
            ActivityHelper.handleFolderResult(data, this, settings);
        } else if (requestCode == 1) {
            settings.reloadAccount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pausePlayers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Players are held as Object and cast; each one is released when the viewer is
            // destroyed.
            for (Object player : adapter.players.values()) {
                ((ExoPlayer) player).release();
            }
        }
    }
}
