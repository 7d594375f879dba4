package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.PostActivity;
import se.fenvefen.twais.R;

/**
 * One page of search results in the main screen's pager: its posts as the site gave them, the ones
 * the filters let through (shownPosts, the grid's list), and its grid, progress, error and empty
 * views. PostRepository runs loadPosts off the UI thread.
 */
public final class ErrorMessages implements ErrorCallback, PostsLoadListener {
    /** At most one login dialog per process. */
    public static final AtomicBoolean authDialogShown = new AtomicBoolean(false);
    /** At most one check of the site with an empty search per process. */
    public static final AtomicBoolean searchStarted = new AtomicBoolean(false);

    public final WeakReference<MainActivity> activityRef;
    public final RequestExecutor requestExecutor;
    public final String query = "/posts.json?";
    public final String mode = "GET";
    public final List<String> tags;
    public final int page;
    public final int limit;
    public final ArrayList<Post> posts = new ArrayList<>();
    public final ArrayList<Post> shownPosts = new ArrayList<>();
    public int hiddenCount;
    public int deletedCount;
    /** Site pages per pager page. */
    public int pageSpan = 1;
    public final ListBinding binding;
    public final RecyclerView recyclerView;
    public final PostGridAdapter adapter;
    public String errorMessage;
    public boolean hasError;
    public boolean loaded;

    public ErrorMessages(MainActivity activity, List<String> tags, int page, int limit) {
        this.activityRef = new WeakReference<>(activity);
        this.requestExecutor = new RequestExecutor(activity.settings);
        this.tags = tags;
        this.page = page;
        this.limit = limit;
        this.binding = new ListBinding(activity);
        this.recyclerView = binding.grid;
        this.adapter = new PostGridAdapter(shownPosts, this, activity.settings, activity, activityRef);
        recyclerView.setLayoutManager(new GridController(activity, 3));
        recyclerView.setAdapter(adapter);
    }

    /** The message an error shows: the site's reason (or the failure) with the HTTP code. */
    public static String format(String type, String detail, Context context) {
        return context.getString(R.string.error_format, type, detail);
    }

    @Override
    public void loadPosts() {
        MainActivity activity = activityRef.get();
        if (activity == null || loaded) {
            return;
        }
        SearchRequest request = new SearchRequest(query, mode);
        request.setTags(tags);
        request.limit = limit;
        request.page = page;
        ArrayList<Post> found = null;
        try {
            ApiResponse response = requestExecutor.send(request);
            if (response.code == 200 && response.body != null) {
                found = Post.list(response.body);
            } else {
                errorMessage = format(String.valueOf(response.code), PostLoader.reason(response), activity);
            }
        } catch (IOException | JSONException e) {
            errorMessage = e.toString();
        }
        if (found == null) {
            hasError = true;
            activity.runOnUiThread(new TaskRunnable(5, this, activity));
            return;
        }
        ArrayList<Post> result = found;
        activity.runOnUiThread(() -> {
            posts.addAll(result);
            loaded = true;
            binding.progressBar.setVisibility(View.GONE);
            applyFilters(activity.settings.getPostFilter(), activity.settings.getRatingFilter(), activity.settings.getSortFilter(), true);
        });
    }

    /**
     * Shows the posts whose rating the bit set (1 safe, 2 questionable, 4 explicit) and the rating
     * filter (0 all, else that one rating) let through; the sort filter (1-3) puts that rating
     * first. Deleted posts are never shown. notify tells the activity, whose page line counts them.
     */
    public void applyFilters(int postFilter, int ratingFilter, int sortFilter, boolean notify) {
        shownPosts.clear();
        deletedCount = 0;
        for (Post post : posts) {
            int bit = ratingBit(post);
            if (post.state.deleted) {
                deletedCount++;
            } else if ((postFilter & bit) != 0 && (ratingFilter == 0 || bit == 1 << (ratingFilter - 1))) {
                shownPosts.add(post);
            }
        }
        hiddenCount = posts.size() - shownPosts.size() - deletedCount;
        if (sortFilter > 0) {
            shownPosts.sort(Comparator.comparing(post -> ratingBit(post) != 1 << (sortFilter - 1)));
        }
        adapter.notifyDataSetChanged();
        binding.emptyText.setVisibility(loaded && posts.isEmpty() ? View.VISIBLE : View.GONE);
        MainActivity activity = activityRef.get();
        if (notify && activity != null) {
            activity.pagerAdapter.listener.pageLoaded(this);
        }
    }

    static int ratingBit(Post post) {
        return 1 << Math.max(0, "sqe".indexOf(post.rating.charAt(0)));
    }

    /** Off clears this page's selection marks; selecting is always by a long press. */
    public void setSelectionEnabled(boolean enabled) {
        for (Post post : posts) {
            post.selected &= enabled;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openPost(int position) {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.showPostPreview(shownPosts.get(position));
        }
    }

    @Override
    public void openPostDetail(int position) {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            PostActivity.pendingPosts = shownPosts;
            activity.startActivityForResult(new Intent(activity, PostActivity.class).putExtra("pos", position), 52);
        }
    }
}
