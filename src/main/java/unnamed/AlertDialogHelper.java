package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import se.fenvefen.twais.R;

/**
 * Dialogs and the share sheet that several screens open.
 */
public final class AlertDialogHelper {
    /** The system share sheet with the link as text. */
    public static void share(Activity activity, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** A plain message with an OK button. */
    public static void showDialog(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    private static WeakReference<Dialog> firstSaveDialog = new WeakReference<>(null);

    /** Says where saved posts go, once: the setting is cleared; OK goes on through the listener. */
    public static void showFirstSaveDialog(Activity activity, AppSettings settings, DialogInterface.OnClickListener listener) {
        settings.editor().putBoolean("first_time_saving", false).apply();
        firstSaveDialog = new WeakReference<>(new AlertDialog.Builder(activity).setTitle(R.string.first_save_title)
                .setMessage(R.string.first_save_message).setPositiveButton(R.string.ok, listener).show());
    }

    /** Whether the first-save dialog is up. */
    public static boolean isDialogShowing(Activity activity) {
        Dialog dialog = firstSaveDialog.get();
        return dialog != null && dialog.isShowing();
    }
}
