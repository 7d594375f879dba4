package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import se.fenvefen.twais.LoginActivity;

/** Kind 3: the "Log in" action of the post viewer's login message opens the login screen (request 1). */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
    }
}
