package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the file that BaseDatabase.build named and creates each table its TableList names, one
 * row shape for all, plus a saved search's page and a followed tag's newest post id seen.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    public final BaseDatabase database;

    public DatabaseOpenHelper(BaseDatabase database) {
        super(database.context, database.name, null, 1);
        this.database = database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : database.tables.tableNames) {
            String extra = table.equals("Query") ? ", page INTEGER NOT NULL DEFAULT 1"
                    : table.equals("FollowingPost") ? ", last_id INTEGER NOT NULL DEFAULT 0" : "";
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, time INTEGER" + extra + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
