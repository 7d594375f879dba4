package unnamed;

/** Something of one id (a pool's posts, a post's notes) from a page on. */
public final class IdPageQuery {
    public final int id;
    public final int page;

    public IdPageQuery(int id, int page) {
        this.id = id;
        this.page = page;
    }
}
