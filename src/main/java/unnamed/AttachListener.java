package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Kinds 0-2 (touch area, top bar, top preview): asks for the insets again once the view is attached, for its insets listener. */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public AttachListener(int kind) {
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
