/*
 * Each button calls straight into PinCodeActivity's own methods and views.
 */
package unnamed;

import android.view.View;

import se.fenvefen.twais.PinCodeActivity;
import se.fenvefen.twais.R;

/** The PIN screen's buttons; kind 0 opens the biometric prompt, kind 1 leaves it for the PIN pad. */
public final class ClickListener implements View.OnClickListener {
    public final PinCodeActivity activity;
    public final int kind;

    public ClickListener(PinCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startBiometricPrompt();
                return;
            case 1:
                // Hides the biometric button and the use-password text, then focuses the PIN input
                // so typing can start at once.
                activity.findViewById(R.id.btn_biometrics).setVisibility(View.GONE);
                activity.usePasswordText.setVisibility(View.GONE);
                activity.pinInput.requestFocus();
                return;
        }
    }
}
