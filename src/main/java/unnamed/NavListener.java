package unnamed;

import android.view.View;

import se.fenvefen.twais.PostActivity;

/**
 * The post viewer's edge zones: kinds 3 and 5 (left) go a page back, 4 and 6 (right) a page
 * forward. At the ends the pager wraps around when "post_wrap_around" is on.
 */
public final class NavListener implements View.OnClickListener {
    public final PostActivity activity;
    public final int kind;

    public NavListener(PostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean wrap = activity.settings.prefs().getBoolean("post_wrap_around", false);
        activity.runOnUiThread(new TaskRunnable(11, activity, new SwipeRequest(view, kind == 3 || kind == 5, wrap)));
    }
}
