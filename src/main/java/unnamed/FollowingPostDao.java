package unnamed;

public final class FollowingPostDao {
    public final ab3 database;

    public FollowingPostDao(ab3 database) {
        this.database = database;
    }
}
