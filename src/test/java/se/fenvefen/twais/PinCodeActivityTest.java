/*
 * Robolectric tests of the PIN gate. setUp stores an enabled PIN of 1234 in AppSettings before
 * each test, and each test builds a fresh PinCodeActivity through start(). Each test then drives
 * it with keypad clicks, back presses or a direct biometric callback. The outcome is read either
 * as the next activity it started, via next(), or as its result code and finishing state. Tests
 * that need another setup change the settings before calling start().
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import unnamed.AppSettings;
import unnamed.AuthCallback;

@RunWith(RobolectricTestRunner.class)
public class PinCodeActivityTest {
    private AppSettings settings;

    @Before
    public void setUp() {
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.editor().putBoolean("pin_enabled", true).putInt("pin", 1234).commit();
    }

    private PinCodeActivity start(Intent intent) {
        return Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
    }

    /** Presses the pad's keys, then lets the dot animations run. */
    private static void type(PinCodeActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Maps a digit to its cell: '1' to '9' become 0 to 8 and '0' becomes 10, so i / 3
            // picks the row and i % 3 the column. For example, '9' is row 2, column 2, and '0' is
            // row 3, column 1.
            int i = key == '0' ? 10 : key - '1';
            ((ViewGroup) activity.keypad.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void biometrics(boolean available) {
        // Sets what the shadowed BiometricManager reports, which the tests below show decides
        // whether the biometrics button is visible.
        ShadowBiometricManager manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        manager.setCanAuthenticate(available);
    }

    private static String next(Activity activity) {
        // getNextStartedActivity returns null when nothing was started, so call this only where a
        // start is expected; each call also takes that intent off the queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutPinGoesStraightIn() {
        settings.editor().putBoolean("pin_enabled", false).commit();
        PinCodeActivity activity = start(new Intent());
        // With the PIN off, no keypad is inflated and the main screen starts at once.
        assertNull(activity.findViewById(R.id.pin_keypad));
        assertEquals(MainActivity.class.getName(), next(activity));
        // a stored value out of range counts as none; the saved-searches start is honoured
        settings.editor().putBoolean("pin_enabled", true).putInt("pin", 10000).putBoolean("general_start_in_saved", true).commit();
        assertEquals(SavedSearchesActivity.class.getName(), next(start(new Intent())));
    }

    @Test
    public void wrongPinShowsErrorAndRightPinEnters() {
        biometrics(false);
        PinCodeActivity activity = start(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_biometrics).getVisibility());
        // Two digits light the first two dots only.
        type(activity, "12");
        assertTrue(activity.pinDot2.isActivated());
        assertTrue(!activity.pinDot3.isActivated());
        // '99' completes four digits as 1299. A wrong PIN shows the error, empties the input,
        // turns the dots off and starts nothing.
        type(activity, "99");
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
        assertEquals("", activity.pinInput.getText().toString());
        assertTrue(!activity.pinDot1.isActivated());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, "1234");
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void callerGets22ForRightPinAnd23ForBack() {
        // With extra e, the right PIN sets result 22 and finishes.
        PinCodeActivity activity = start(new Intent().putExtra("e", true));
        type(activity, "1234");
        assertEquals(22, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // With extra f, back sets result 23; with no extra, back only finishes and starts nothing.
        activity = start(new Intent().putExtra("f", true));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(23, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        activity = start(new Intent());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void biometricPromptStartsWhereAvailableAndItsSuccessEnters() {
        biometrics(true);
        PinCodeActivity activity = start(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_biometrics).getVisibility());
        // The prompt opens by itself when biometrics are available: its fragment is already added
        // under androidx.biometric's tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        activity.usePasswordText.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_biometrics).getVisibility());
        // Calls the success callback directly rather than driving the system prompt.
        new AuthCallback(activity).onAuthenticationSucceeded(null);
        assertEquals(MainActivity.class.getName(), next(activity));
    }
}
