package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class PostRepository {
    public final int kind;
    public SQLiteDatabase db;
    public MessageBar owner;

    // Kind 13: the schema steps of AppDatabaseHelper's database.
    public PostRepository(int kind, SQLiteDatabase db, MessageBar owner) {
        this.kind = kind;
        this.db = db;
        this.owner = owner;
    }

    // Runs every step after version from; 0 builds the whole schema.
    public void migrate(int from) {
        if (from < 1) {
            db.execSQL("CREATE TABLE posts (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
        }
        if (from < 18) {
            db.execSQL("ALTER TABLE posts ADD COLUMN page INTEGER NOT NULL DEFAULT 0");
        }
    }
}
