/*
 * An animation listener whose kind picks what runs at the end. Only kind 0 acts: it treats target
 * as a PinCodeActivity and compares the typed PIN with the stored one.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import java.util.Locale;

import se.fenvefen.twais.PinCodeActivity;

/**
 * Runs when an animation ends; kind 0: the last PIN dot is shown, so the typed PIN is checked.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public AnimationEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                PinCodeActivity activity = (PinCodeActivity) target;
                String typed = activity.pinInput.getText().toString();
                // The stored PIN is padded to four digits, so 42 becomes 0042; with none stored,
                // -1 gives "-001", which typed digits never match.
                String pin = String.format(Locale.ROOT, "%04d", activity.settings.prefs().getInt("pin", -1));
                if (typed.equals(pin)) {
                    activity.proceedToApp();
                } else if (typed.length() == 4) {
                    activity.errorText.setVisibility(View.VISIBLE);
                    activity.setLoading(false);
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
