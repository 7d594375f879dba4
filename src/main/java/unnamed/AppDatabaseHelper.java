package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public final MessageBar owner;
    public boolean configured;

    public AppDatabaseHelper(Context context, MessageBar owner, String name) {
        super(context, name, null, 18);
        this.owner = owner;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        configured = true;
        // rawQuery returns a Cursor, which is closed right away so no cursor stays open on the
        // connection.
        db.rawQuery("PRAGMA locking_mode = EXCLUSIVE", new String[0]).close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!configured) onConfigure(db);
        new PostRepository(13, db, owner).migrate(0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!configured) onConfigure(db);
        new PostRepository(13, db, owner).migrate(oldVersion);
    }

    /**
     * Overriding this stops SQLiteOpenHelper's default downgrade handling from throwing. The
     * schema of a newer version is left unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!configured) onConfigure(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (!configured) onConfigure(db);
    }
}
