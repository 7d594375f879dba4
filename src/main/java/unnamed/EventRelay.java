package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/** After a post was saved (TaskRunnable kind 13): tells the media store about the newest file in the save folder, so galleries list it. */
public final class EventRelay {
    public static void refresh(Context context) {
        String folder = new AppSettings(context).saveFolder();
        // A folder picked through the system (content:) is indexed by its provider.
        if (folder != null && folder.startsWith("content:")) {
            return;
        }
        File dir = folder != null ? new File(folder) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File newest = null;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (newest == null || files[i].lastModified() > newest.lastModified()) {
                newest = files[i];
            }
        }
        if (newest != null) {
            MediaScannerConnection.scanFile(context, new String[]{newest.getPath()}, null, null);
        }
    }
}
