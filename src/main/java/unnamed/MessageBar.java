/*
 * Makes two kinds of instances. The one from of() only shows toasts and has no log database or
 * executor. logger() keeps one shared instance bound to the application context, with the log
 * database's DAO and a single-thread executor. log therefore needs the logger instance.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import se.fenvefen.twais.data.db.logs.AppLogDatabase;
import se.fenvefen.twais.data.db.logs.AppLogDatabase_Impl;

/** Short on-screen messages, and the app's log (logger) written into the log database. */
public final class MessageBar {
    /**
     * The shared logger is read and replaced only inside the synchronized logger().
     */
    private static MessageBar logger;

    public final Context context;
    public final LogDao logDao;
    public final ExecutorService executor;

    private MessageBar(Context context, LogDao logDao, ExecutorService executor) {
        this.context = context;
        this.logDao = logDao;
        this.executor = executor;
    }

    public static MessageBar of(Context context) {
        return new MessageBar(context, null, null);
    }

    public static synchronized MessageBar logger(Context context) {
        Context app = context.getApplicationContext();
        // The logger is built on the first call, and built again whenever the application context
        // object differs from the one it holds.
        if (logger == null || logger.context != app) {
            AppLogDatabase db = BaseDatabase.build(app, AppLogDatabase_Impl::new, "logs.db");
            // A single thread means lines are written in the order log was called.
            logger = new MessageBar(app, db.logDao(), Executors.newSingleThreadExecutor());
        }
        return logger;
    }

    /** Writes the line into the log database off the caller's thread, stamped when it is written. */
    public void log(String text) {
        executor.execute(new TaskRunnable(this, text, logDao));
    }

    public void show(String text, boolean longDuration) {
        // Toasts are shown from the UI thread, and background work posts here through
        // runOnUiThread, as PoolTask does.
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
