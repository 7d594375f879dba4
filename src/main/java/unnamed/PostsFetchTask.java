/*
 * Runs a binary search over page numbers, each probe being a one-page search request, to find the
 * last page that still has posts. The count goes to the main screen's page-jump dialog on the main
 * thread. This assumes the pages with posts form an unbroken run from page 1.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import se.fenvefen.twais.MainActivity;

/**
 * Finds how many pages a search has (the last page with posts, up to 750, by halving) and hands
 * the count to the main screen; 0 when the site can't tell.
 */
public final class PostsFetchTask extends AsyncTask<Void, Void, Integer> {
    public final MainActivity activity;
    public final List<String> tags;
    public final AppSettings settings;
    public final int perPage;

    public PostsFetchTask(MainActivity activity, List<String> tags, AppSettings settings, int perPage) {
        this.activity = activity;
        this.tags = tags;
        this.settings = settings;
        this.perPage = perPage;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // The answer lies in [low, high]; low = 0 stands for "no page has posts", and page 0
        // itself is never requested.
        int low = 0;
        int high = 750;
        try {
            while (low < high) {
                // Rounds up so the range always shrinks. With low = 4 and high = 5, middle is 5;
                // rounding down would give 4, and a hit would leave low at 4, looping forever. The
                // first probe is (0 + 750 + 1) / 2 = 375.
                int middle = (low + high + 1) / 2;
                if (hasPosts(middle)) {
                    low = middle;
                } else {
                    // If page 1 is empty, high drops to 0 and the result is 0.
                    high = middle - 1;
                }
            }
        } catch (IOException | JSONException e) {
            CrashReporter.report(e);
            // Any failed probe discards the partial search, so the dialog gets 0, just as for a
            // search with no posts.
            return 0;
        }
        return low;
    }

    boolean hasPosts(int page) throws IOException, JSONException {
        SearchRequest request = new SearchRequest("/posts.json?", "GET");
        request.setTags(tags);
        request.limit = perPage;
        request.page = page;
        // body throws IOException for a non-200 answer or a missing JSON body; the search uses the
        // caller's page size, so the page numbers match what the screen shows.
        return PostLoader.body(new RequestExecutor(settings).send(request)).getJSONArray("posts").length() > 0;
    }

    @Override
    protected void onPostExecute(Integer count) {
        // AsyncTask runs this on the main thread, so the activity's dialog can be shown directly.
        activity.showPageJumpDialog(count);
    }
}
