package unnamed;

public final class DownloadDao {
    public final ab3 database;

    public DownloadDao(ab3 database) {
        this.database = database;
    }
}
