/*
 * Runs one of three main-screen jobs, picked by kind. Kinds 0 and 2 do file work and must run on a
 * background thread; kind 3 changes views and must run on the UI thread.
 */
package unnamed;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import se.fenvefen.twais.MainActivity;
import se.fenvefen.twais.R;

/**
 * The main screen's tasks; kind picks the branch: 0 saves the selected posts (off the UI thread),
 * 2 empties the image cache once it outgrows 100 MB (off the UI thread), 3 enables the search
 * button again.
 */
public final class Runnables implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public Runnables(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity a = activity;
        switch (kind) {
            case 0:
                ArrayList<Post> selected;
                synchronized (a.selectionLock) {
                    // Copied under the lock so that saving, which may be slow, does not hold the
                    // lock and is not disturbed by selection changes made meanwhile.
                    selected = new ArrayList<>(a.selectedItems);
                }
                int saved = 0;
                for (Post post : selected) {
                    saved += post.save(a) ? 1 : 0;
                }
                // The lambda needs an effectively final copy of the count, because saved changes
                // in the loop.
                int done = saved;
                // The message and the clearing of the selection touch views, so they are posted to
                // the UI thread.
                a.runOnUiThread(() -> {
                    MessageBar.of(a).show(a.getString(R.string.download_done, done, selected.size()), false);
                    a.clearSelection();
                });
                break;
            case 2:
                // 100L << 20 is 104,857,600 bytes.
                if (size(a.getCacheDir()) > 100L << 20) {
                    Glide.get(a).clearDiskCache();
                }
                break;
            case 3:
                a.searchGoButton.setEnabled(true);
                a.searchGoButton.setAlpha(1f);
                break;
        }
    }

    /**
     * Adds the file's own length plus, for a directory, the sizes of its children recursively;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    static long size(File file) {
        File[] children = file.listFiles();
        long size = file.length();
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }
}
