/*
 * Opens a database through the helper, read-only or writable, and runs a DatabaseBlock on it, bare
 * or in a transaction; launch starts a coroutine with the default start.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AsyncUtils {
    public static void runInDatabase(BaseDatabase database, boolean readOnly, boolean inTransaction, DatabaseBlock block) {
        SQLiteDatabase db = readOnly ? database.helper.getReadableDatabase() : database.helper.getWritableDatabase();
        if (!inTransaction) {
            block.run(db);
            return;
        }
        // In a transaction the block's writes are kept only if it returns normally; an exception
        // skips setTransactionSuccessful, so endTransaction in finally rolls them back and the
        // exception goes on up.
        db.beginTransaction();
        try {
            block.run(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Starts block as a coroutine of scope, in context added to the scope's. */
    public static Job launch(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }
}
