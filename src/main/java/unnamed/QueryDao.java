package unnamed;

import android.content.Context;
import android.database.Cursor;

import se.fenvefen.twais.data.db.query.AppQueryDatabase_Impl;

/** The saved searches: the query text and the page it was saved at. */
public final class QueryDao {
    public final BaseDatabase database;

    public QueryDao(BaseDatabase database) {
        this.database = database;
    }

    public static QueryDao open(Context context) {
        return BaseDatabase.build(context.getApplicationContext(), AppQueryDatabase_Impl::new, "query.db").queryDao();
    }

    /** A search saved again replaces the older row, so it keeps its newest page. */
    public void insert(String search, int page) {
        database.helper.getWritableDatabase().execSQL("DELETE FROM Query WHERE text = ?", new Object[]{search});
        database.helper.getWritableDatabase().execSQL("INSERT INTO Query (text, page, time) VALUES (?, ?, ?)",
                new Object[]{search, page, System.currentTimeMillis()});
    }

    /** Rows (_id, text, page), newest first, as a CursorAdapter takes them. */
    public Cursor all() {
        return database.helper.getReadableDatabase().rawQuery("SELECT id AS _id, text, page FROM Query ORDER BY time DESC, id DESC", null);
    }
}
