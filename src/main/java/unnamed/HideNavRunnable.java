package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import se.fenvefen.twais.MainActivity;

/**
 * Moves the bottom bar that hides on scroll; kind 18 brings the main screen's back into view.
 */
public final class HideNavRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final CoordinatorLayout.LayoutParams params;

    public HideNavRunnable(int kind, MainActivity activity, CoordinatorLayout.LayoutParams params) {
        this.kind = kind;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((HideBottomViewOnScrollBehavior) params.getBehavior()).slideUp(activity.bottomNav);
        }
    }
}
