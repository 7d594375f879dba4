/*
 * Writes log entries into the MyLog table of a given database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class LogDao {
    public final BaseDatabase database;

    public LogDao(BaseDatabase database) {
        this.database = database;
    }

    /**
     * Runs one INSERT per entry on the database passed in, not the one held in the field; an empty
     * array writes nothing.
     */
    public void insert(SQLiteDatabase db, LogEntry[] entries) {
        for (LogEntry entry : entries) {
            db.execSQL("INSERT INTO MyLog (text, time) VALUES (?, ?)", new Object[]{entry.text, entry.time});
        }
    }
}
