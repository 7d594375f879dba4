package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Opens a database's file (SQLiteOpenHelper fits it). */
public interface gw0 {
    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
