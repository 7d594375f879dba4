package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the file that ab3.build named and creates each table its tracker names, one row shape for all. */
public final class DatabaseOpenHelper extends SQLiteOpenHelper implements gw0 {
    public final ab3 database;

    public DatabaseOpenHelper(ab3 database) {
        super(database.context, database.name, null, 1);
        this.database = database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : database.tracker.tableNames) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, time INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
