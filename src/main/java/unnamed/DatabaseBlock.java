/*
 * Keeps a kind, target and argument until run gets the database; kind 7 inserts the LogEntry array
 * through the LogDao, and any other kind does nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Work that AsyncUtils.runInDatabase runs on an open database; kind selects it. */
public final class DatabaseBlock {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DatabaseBlock(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public void run(SQLiteDatabase db) {
        switch (kind) {
            case 7:
                ((LogDao) target).insert(db, (LogEntry[]) arg);
                return;
        }
    }
}
