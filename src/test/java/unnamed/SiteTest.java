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

    /**
     * Lets background loads (site requests, PostRepository's queue) reach the UI thread: runs the
     * UI thread's tasks, moving its clock on, until nothing has come for half a second (10 s at most).
     */
    public static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 200 && quiet < 10; i++) {
            Thread.sleep(50);
            SystemClock.sleep(100);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || !PostRepository.getInstance().pending.isEmpty();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The post of that id, as the site gives it. */
    public final Post post(int id) throws Exception {
        return new Post(new RequestExecutor(settings).send(new ApiRequest("/posts/" + id + ".json?", "GET")).body.getJSONObject("post"));
    }

    /** Stores a login as the login screen would; key null logs out. */
    public final void login(String key) {
        settings.editor().putString("username", SiteServer.USER).putString("api_key", key).commit();
        settings.reloadAccount();
    }
}
