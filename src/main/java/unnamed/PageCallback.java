package unnamed;

/**
 * A screen that keeps the posts selected in its grids.
 */
public interface PageCallback {
    void onPostSelected(Post post);

    void onPostDeselected(Post post);

    int getSelectedCount();
}
