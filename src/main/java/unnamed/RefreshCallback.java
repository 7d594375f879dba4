package unnamed;

import android.view.View;

import se.fenvefen.twais.MainActivity;

/**
 * The login check's answer: a refused login brings back the login button; notify also says why.
 */
public final class RefreshCallback {
    public final MainActivity activity;
    public final boolean notify;

    public RefreshCallback(MainActivity activity, boolean notify) {
        this.activity = activity;
        this.notify = notify;
    }

    public void onRefreshed(ApiResponse response) {
        boolean refused = response.code == 401;
        activity.loginButton.setVisibility(refused ? View.VISIBLE : View.GONE);
        if (notify && response.code != 200) {
            MessageBar.of(activity).show(ErrorMessages.format(String.valueOf(response.code), response.message, activity), true);
        }
    }
}
