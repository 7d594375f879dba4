package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteServer;

/** Base for tests against the site stand-in: starts it and points the app's base-URL setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    public AppSettings settings;

    @Before
    public final void pointAtSite() throws Exception {
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.editor().putString("site_url", SiteServer.start()).commit();
    }

    /** Lets background loads (site requests, PostRepository's queue) reach the UI thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores a login as the login screen would; key null logs out. */
    public final void login(String key) {
        settings.editor().putString("username", SiteServer.USER).putString("api_key", key).commit();
        settings.reloadAccount();
    }
}
