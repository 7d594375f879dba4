package unnamed;

import androidx.biometric.BiometricPrompt;

import se.fenvefen.twais.PinCodeActivity;

/** A biometric success unlocks as the right PIN does; errors and cancels leave the PIN pad. */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PinCodeActivity activity;

    public AuthCallback(PinCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        activity.proceedToApp();
    }
}
