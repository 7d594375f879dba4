/*
 * Drives the login screen against the SiteTest site server. tryLogin builds a fresh activity,
 * fills both fields, clicks the button and calls settle. Each test then reads the finish state,
 * the result code, the message view and the stored account.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import site.SiteServer;
import unnamed.SiteTest;

public class LoginActivityTest extends SiteTest {
    private LoginActivity tryLogin(String name, String key) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(name);
        ((EditText) activity.findViewById(R.id.login_api_key)).setText(key);
        activity.findViewById(R.id.login_button).performClick();
        // Called before returning, so assertions read the outcome of the click, not the screen as
        // it was right after it.
        settle();
        return activity;
    }

    private static String message(LoginActivity activity) {
        return ((TextView) activity.findViewById(R.id.login_message)).getText().toString();
    }

    @Test
    public void rightKeyIsStoredWithResultOne() throws Exception {
        LoginActivity activity = tryLogin(SiteServer.USER, SiteServer.API_KEY);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        // Reread before checking, so the assertions see what the login wrote to settings.
        settings.reloadAccount();
        assertTrue(settings.isLoggedIn());
        assertEquals(SiteServer.USER, settings.getUsername());
    }

    @Test
    public void wrongKeyShowsTheSiteErrorAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity activity = tryLogin(SiteServer.USER, "wrong");
        assertEquals("Error: Invalid API key", message(activity));
        assertFalse(activity.isFinishing());
        // A name of a single space is refused as empty even with the right key.
        activity = tryLogin(" ", SiteServer.API_KEY);
        assertEquals(activity.getString(R.string.login_empty), message(activity));
        assertFalse(activity.isFinishing());
        // Neither refused attempt may leave an account stored.
        settings.reloadAccount();
        assertFalse(settings.isLoggedIn());
    }
}
