/*
 * Keeps only the database it was built with.
 */
package unnamed;

public final class SeenDao {
    public final BaseDatabase database;

    public SeenDao(BaseDatabase database) {
        this.database = database;
    }
}
