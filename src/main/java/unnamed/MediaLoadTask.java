/*
 * Downloads a post's file into the app cache while showing its progress on the holder's bar, and
 * tells the callback whether the file arrived. run is meant for a background thread. It writes to
 * a ".part" file and renames it to media/id.ext only once every byte is in. cachedFile checks that
 * same path, so a file that is only partly loaded is never found. Setting cancelled from another
 * thread stops the copy, throws away the part and suppresses the callback.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Downloads a post's file into the app cache (media/id.ext) with progress on the page's bar; a cancelled task keeps nothing. */
public final class MediaLoadTask implements Runnable {
    /**
     * Volatile because another thread sets it. It is read between reads, before the rename and
     * before the callback.
     */
    public volatile boolean cancelled;
    private final Context context;
    private final PostViewHolder holder;
    private final Post post;
    private final AppSettings settings;
    private final LoadCallback callback;

    public MediaLoadTask(Context context, PostViewHolder holder, Post post, AppSettings settings, LoadCallback callback) {
        this.context = context;
        this.holder = holder;
        this.post = post;
        this.settings = settings;
        this.callback = callback;
    }

    /** The post's file when it is in the cache, else null. */
    public static File cachedFile(Post post, Context context) {
        // Builds the same path as run, and a file exists there only after a finished rename.
        File file = new File(new File(context.getCacheDir(), "media"), post.id + "." + post.media.ext);
        return file.exists() ? file : null;
    }

    @Override
    public void run() {
        File file = new File(new File(context.getCacheDir(), "media"), post.id + "." + post.media.ext);
        // Read under another name first, so that a part is never taken for the file.
        File part = new File(file.getPath() + ".part");
        boolean loaded = false;
        try {
            // Creates the media folder on the first download. If it already exists, the false
            // result is ignored.
            file.getParentFile().mkdirs();
            HttpURLConnection connection = RequestExecutor.connect(post.media.url, settings);
            if (connection.getResponseCode() == 200) {
                // This is -1 when the server sends no length, and then the percent stays 0.
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        // done adds up the bytes read so far. For example, with total 200000, the
                        // first 8192 bytes give 8192 * 100 / 200000 = 4.
                        int percent = total > 0 ? (int) ((done += n) * 100 / total) : 0;
                        // run is off the UI thread, so the update is posted to the bar's own
                        // queue, and percent is captured per read.
                        holder.progress.post(() -> holder.progress.setProgress(percent));
                    }
                }
                // Loaded is true only when the copy was not cancelled and the rename succeeded.
                loaded = !cancelled && part.renameTo(file);
            }
        } catch (IOException | RuntimeException e) {
            // On any I/O or runtime failure, loaded stays false, so the callback is told false.
            CrashReporter.report(e);
        }
        // After a successful rename the part name no longer exists. Otherwise this removes the
        // partial bytes.
        part.delete();
        // A cancelled task stays silent, so whoever cancelled it gets no callback.
        if (!cancelled) {
            callback.done(loaded);
        }
    }
}
