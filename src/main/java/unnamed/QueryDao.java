package unnamed;

public final class QueryDao {
    public final ab3 database;

    public QueryDao(ab3 database) {
        this.database = database;
    }
}
