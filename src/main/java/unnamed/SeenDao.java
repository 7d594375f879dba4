package unnamed;

public final class SeenDao {
    public final ab3 database;

    public SeenDao(ab3 database) {
        this.database = database;
    }
}
