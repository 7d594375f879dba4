package unnamed;

/** Something of one id (a pool's posts, a post's notes) from a page on. */
public final class PostQuery2 {
    public final int id;
    public final int page;

    public PostQuery2(int id, int page) {
        this.id = id;
        this.page = page;
    }
}
