package unnamed;

import android.view.View;

/** Kind 0: a dimmed button at full opacity again. */
public final class ViewResetRunnable implements Runnable {
    private final View view;

    public ViewResetRunnable(int kind, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setAlpha(1.0F);
    }
}
