package unnamed;

/**
 * A screen that shows a post's info panel over its grid.
 */
public interface LoadingCallback {
    void clearPostContainer();

    void showPostPreview(Post post);
}
