package unnamed;

import java.util.ArrayList;

/**
 * Receives what PostLoader fetched, on the loader's thread.
 */
public interface PostLoadCallback {
    void onPostsLoaded(ArrayList posts, ArrayList otherPosts, int count);

    void showError(String errorType, String errorDetail);
}
