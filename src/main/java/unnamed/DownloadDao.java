/*
 * Keeps the BaseDatabase its constructor was given.
 */
package unnamed;

public final class DownloadDao {
    public final BaseDatabase database;

    public DownloadDao(BaseDatabase database) {
        this.database = database;
    }
}
