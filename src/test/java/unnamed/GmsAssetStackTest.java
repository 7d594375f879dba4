/*
 * Checks GmsAssetStack, which answers some requests from GmsAssetLoader instead of the network. A
 * local HttpServer replies net to every path, while the loader holds gms for two URLs, so each
 * body shows which source served it. A request reaches the loader only when it is a GET, its URL
 * matches the assetUrlPattern flag set in @Before, and PlayServicesCheck reports status 0. @After
 * puts that status back to 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsAssetStackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The declared length of 3 matches the three bytes of net written next.
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("net".getBytes());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ConfigRegistry.INSTANCE.flags.put(ConfigFlags.assetUrlPattern, ".*/asset/.*");
        GmsAssetLoader.put(base + "/asset/a", "gms".getBytes());
        GmsAssetLoader.put(base + "/other", "gms".getBytes());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The status lives on a shared singleton, so it is reset here; otherwise the next test
        // would start with whatever status this one left.
        PlayServicesCheck.INSTANCE.setStatus(1);
    }

    private String fetch(int method, String path) throws Exception {
        StringRequest request = new StringRequest(method, base + path, r -> { }, e -> { });
        // performRequest is called directly on a new stack that wraps HurlStack, so no queue or
        // cache is involved and the raw response body is decoded.
        return new String(new GmsAssetStack(context, new HurlStack()).performRequest(request).data);
    }

    @Test
    public void cachedQueueCachesUnderAdmobVolley() throws Exception {
        RequestQueue queue = GmsAssetStack.createCachedQueue(context);
        String[] got = new String[1];
        queue.add(new StringRequest(base + "/page", r -> got[0] = r, e -> { }));
        // Responses are delivered on the main looper, which Robolectric runs only when idled; this
        // polls up to 500 times 10 ms, about five seconds.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.stop();
        assertEquals("net", got[0]);
        // The cached queue keeps its disk cache under admob_volley in the cache directory, and the
        // response left at least one file there.
        assertTrue(new File(context.getCacheDir(), "admob_volley").list().length > 0);
    }

    @Test
    public void matchingGetGoesToLoaderOnlyWhenServicesAnswerZero() throws Exception {
        // In Volley, method 0 is GET and 1 is POST. With status 1 a matching URL still goes to the
        // network. With status 0 it gets the loader's bytes, and a matching URL the loader holds
        // nothing for is answered by the network.
        assertEquals("net", fetch(0, "/asset/a"));
        PlayServicesCheck.INSTANCE.setStatus(0);
        assertEquals("gms", fetch(0, "/asset/a"));
        assertEquals("net", fetch(0, "/asset/none"));
    }

    @Test
    public void otherRequestsGoToTheNetwork() throws Exception {
        PlayServicesCheck.INSTANCE.setStatus(0);
        // Even with status 0, a POST to a matching URL and a GET to a URL outside the pattern both
        // reach the network, although the loader holds bytes for /other.
        assertEquals("net", fetch(1, "/asset/a"));
        assertEquals("net", fetch(0, "/other"));
    }
}
