package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class AsyncUtils {
    public static void runInDatabase(ab3 database, boolean readOnly, boolean inTransaction, DatabaseBlock block) {
        SQLiteDatabase db = readOnly ? database.helper.getReadableDatabase() : database.helper.getWritableDatabase();
        if (!inTransaction) {
            block.run(db);
            return;
        }
        db.beginTransaction();
        try {
            block.run(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
