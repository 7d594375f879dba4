package unnamed;

/**
 * A screen whose content PostRepository loads off the UI thread.
 */
public interface ErrorCallback {
    void loadPosts();
}
