package unnamed;

import android.content.Context;
import android.database.Cursor;

import se.fenvefen.twais.data.db.following.AppFollowingPostDatabase_Impl;

/** The followed tags, each with the newest post id the following job has seen for it. */
public final class FollowingPostDao {
    public final BaseDatabase database;

    public FollowingPostDao(BaseDatabase database) {
        this.database = database;
    }

    public static FollowingPostDao open(Context context) {
        return BaseDatabase.build(context.getApplicationContext(), AppFollowingPostDatabase_Impl::new, "following.db").followingPostDao();
    }

    /** Rows (id, text, last_id). */
    public Cursor all() {
        return database.helper.getReadableDatabase().rawQuery("SELECT id, text, last_id FROM FollowingPost", null);
    }

    public void setLastId(long id, int lastId) {
        database.helper.getWritableDatabase().execSQL("UPDATE FollowingPost SET last_id = ?, time = ? WHERE id = ?",
                new Object[]{lastId, System.currentTimeMillis(), id});
    }
}
