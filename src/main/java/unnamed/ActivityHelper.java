package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The custom save folder: the system folder picker (request 254) and its answer.
 */
public final class ActivityHelper {
    public static void pickFolder(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 254);
    }

    /** Keeps access to the chosen folder and stores it as the save folder. */
    public static void handleFolderResult(Intent data, Activity activity, AppSettings settings) {
        Uri folder = data == null ? null : data.getData();
        if (folder != null) {
            activity.getContentResolver().takePersistableUriPermission(folder,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            settings.editor().putString("storage_custom_folder", folder.toString()).apply();
        }
    }
}
