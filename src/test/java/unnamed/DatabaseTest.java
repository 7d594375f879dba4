/*
 * Checks the app's SQLite storage in three ways. Each database class built by BaseDatabase.build
 * must have its table and hand back the same DAO on every call. A MessageBar logger must write its
 * line as a MyLog row with a time. AppDatabaseHelper must create a schema at version 18 or upgrade
 * an older file to it. hasTable reads sqlite_master through the database's own helper, so it
 * checks what is actually in the file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.fenvefen.twais.data.db.downloads.AppDownloadsDatabase;
import se.fenvefen.twais.data.db.downloads.AppDownloadsDatabase_Impl;
import se.fenvefen.twais.data.db.following.AppFollowingPostDatabase;
import se.fenvefen.twais.data.db.following.AppFollowingPostDatabase_Impl;
import se.fenvefen.twais.data.db.logs.AppLogDatabase;
import se.fenvefen.twais.data.db.logs.AppLogDatabase_Impl;
import se.fenvefen.twais.data.db.query.AppQueryDatabase;
import se.fenvefen.twais.data.db.query.AppQueryDatabase_Impl;
import se.fenvefen.twais.data.db.seen.AppSeenDatabase;
import se.fenvefen.twais.data.db.seen.AppSeenDatabase_Impl;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * sqlite_master lists every table in the file, so a matching row means the table exists. The
     * name is bound as a parameter rather than pasted into the SQL, and try-with-resources closes
     * the cursor.
     */
    private static boolean hasTable(BaseDatabase db, String table) {
        try (Cursor c = db.helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void eachDatabaseOpensWithItsTableAndOneDao() {
        AppDownloadsDatabase downloads = BaseDatabase.build(context, AppDownloadsDatabase_Impl::new, "downloads.db");
        assertTrue(hasTable(downloads, "Download"));
        // assertSame rather than assertEquals: each database must keep one DAO instance, not make
        // a new one per call.
        assertSame(downloads.downloadDao(), downloads.downloadDao());
        AppFollowingPostDatabase following = BaseDatabase.build(context, AppFollowingPostDatabase_Impl::new, "following.db");
        assertTrue(hasTable(following, "FollowingPost"));
        assertSame(following.followingPostDao(), following.followingPostDao());
        AppLogDatabase logs = BaseDatabase.build(context, AppLogDatabase_Impl::new, "logs.db");
        assertTrue(hasTable(logs, "MyLog"));
        assertSame(logs.logDao(), logs.logDao());
        AppQueryDatabase queries = BaseDatabase.build(context, AppQueryDatabase_Impl::new, "query.db");
        assertTrue(hasTable(queries, "Query"));
        assertSame(queries.queryDao(), queries.queryDao());
        AppSeenDatabase seen = BaseDatabase.build(context, AppSeenDatabase_Impl::new, "seen.db");
        assertTrue(hasTable(seen, "Seen"));
        assertSame(seen.seenDao(), seen.seenDao());
    }

    // As TaskRunnable kind 1 runs it for MessageBar.logger(context).
    @Test
    public void logLineLandsAsRowWithItsTime() throws Exception {
        MessageBar logger = MessageBar.logger(context);
        long before = System.currentTimeMillis();
        logger.log("Job cancelled");
        // The row is written on the logger's executor. Waiting for an empty task submitted after
        // log() gives that write time to finish before the query runs.
        logger.executor.submit(() -> { }).get();
        try (Cursor c = logger.logDao.database.helper.getReadableDatabase().rawQuery("SELECT text, time FROM MyLog", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Job cancelled", c.getString(0));
            // The stored time is compared only with the clock read before log(), so the check
            // passes however long the write takes.
            assertTrue(c.getLong(1) >= before);
        }
    }

    @Test
    public void helperBuildsSchemaAndUpgradesAnOlderFile() {
        SQLiteDatabase fresh = new AppDatabaseHelper(context, MessageBar.of(context), "fresh.db").getWritableDatabase();
        // A new file is created directly at version 18, with a posts table that already has a page
        // column.
        assertEquals(18, fresh.getVersion());
        fresh.execSQL("INSERT INTO posts (id, json, page) VALUES (?, ?, ?)", new Object[]{1, "{}", 2});

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE posts (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
        old.execSQL("INSERT INTO posts (id, json) VALUES (?, ?)", new Object[]{1, "{}"});
        // A version 1 file whose posts table lacks the page column; opening it through the helper
        // must bring it up to version 18.
        old.setVersion(1);
        old.close();
        SQLiteDatabase upgraded = new AppDatabaseHelper(context, MessageBar.of(context), "old.db").getWritableDatabase();
        assertEquals(18, upgraded.getVersion());
        try (Cursor c = upgraded.rawQuery("SELECT json, page FROM posts", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("{}", c.getString(0));
            // The row written before the upgrade keeps its json, and the added page column reads 0
            // for it.
            assertEquals(0, c.getInt(1));
        }
    }
}
