/*
 * Runs PoolActivity's blocking work off the UI thread. Kind 0 fetches the pool's JSON, parses it
 * into a PoolInfo and hands it back on the UI thread. Kind 1 saves the selected posts. The static
 * download is shared with other screens and reports the saved count as a toast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import se.fenvefen.twais.PoolActivity;

/** PoolActivity's background work: kind 0 fetches the pool's info, kind 1 saves the selected posts. */
public final class PoolTask implements Runnable {
    public final PoolActivity activity;
    public final int kind;

    public PoolTask(PoolActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // The request and the parsing both happen here, so network and parse errors
                    // are caught by the same handler.
                    ApiResponse response = new RequestExecutor(activity.settings).send(new ApiRequest("/pools/" + activity.poolId + ".json", "GET"));
                    // The PoolInfo, including its parsed date, is built before anything is posted,
                    // and TaskRunnable kind 8 delivers it on the UI thread.
                    activity.runOnUiThread(new TaskRunnable(8, activity, new PoolInfo(PostLoader.body(response))));
                } catch (Exception e) {
                    // On any failure, including a bad updated_at date, the error is reported and
                    // nothing reaches the screen.
                    CrashReporter.report(e);
                }
                return;
            case 1:
                download(activity, activity.selectedPosts);
                return;
        }
    }

    /** Saves each post's file, then says on the UI thread how many were saved. Blocks. */
    public static void download(BaseActivity activity, Collection<Post> selected) {
        // The loop goes over a copy, so changes to the selection during the slow downloads do not
        // affect it.
        ArrayList<Post> posts = new ArrayList<>(selected);
        int saved = 0;
        for (Post post : posts) {
            // Each save blocks and returns false on failure. For example, with 5 selected posts
            // and 2 failures, the message reads "Downloaded 3 of 5 posts".
            saved += post.save(activity) ? 1 : 0;
        }
        String text = "Downloaded " + saved + " of " + posts.size() + " posts";
        // The toast is shown on the UI thread because this method runs on a background thread.
        activity.runOnUiThread(() -> MessageBar.of(activity).show(text, false));
    }
}
