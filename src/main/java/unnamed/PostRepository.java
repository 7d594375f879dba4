package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The shared loader queue: screens ask for their content here, and one scheduled thread runs the
 * loads one after another, at most one every 500 ms, so the site is not flooded. Kind 13 is the
 * schema of AppDatabaseHelper's database.
 */
public final class PostRepository {
    private static PostRepository instance;

    public final int kind;
    public SQLiteDatabase db;
    public MessageBar owner;
    public ScheduledExecutorService executor;
    public final LinkedBlockingQueue<ErrorCallback> pending = new LinkedBlockingQueue<>();
    public int status;
    public int page;

    public static synchronized PostRepository getInstance() {
        if (instance == null) {
            instance = new PostRepository(0, null, null);
            instance.executor = Executors.newScheduledThreadPool(1);
            instance.startScheduler();
        }
        return instance;
    }

    public void requestLoad(ErrorCallback screen) {
        pending.add(screen);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    // TaskRunnable kind 17 waits on the scheduled loop and starts a fresh one if it dies.
    public void startScheduler() {
        ScheduledFuture future = executor.scheduleWithFixedDelay(() -> {
            ErrorCallback screen = pending.poll();
            if (screen != null) {
                screen.loadPosts();
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
        new Thread(new TaskRunnable(17, this, future)).start();
    }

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
