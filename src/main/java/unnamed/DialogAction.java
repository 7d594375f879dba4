package unnamed;

import android.app.Activity;
import android.content.Intent;

import se.fenvefen.twais.LoginActivity;

/**
 * What a dialog's button starts; kind 18 (the refused-request dialog) opens the login screen,
 * whose result the main screen takes (request 51).
 */
public final class DialogAction {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    public void run(Activity activity) {
        if (kind == 18) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 51);
        }
    }
}
