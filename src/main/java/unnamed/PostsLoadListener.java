package unnamed;

/**
 * What a tap on a grid cell opens: the post's info panel, or the post viewer at that position.
 */
public interface PostsLoadListener {
    void openPost(int position);

    void openPostDetail(int position);
}
