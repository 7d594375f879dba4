/*
 * Checks AdEventListener on top of AdSessionState and an AdEventSink whose sent list records each
 * event sent out. The sink uses the unconfined dispatcher, so the list can be checked right after
 * the calls return.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventListenerTest {
    private final AdEventSink sink = new AdEventSink(GlobalScope.INSTANCE, Dispatchers.getUnconfined());
    private final AdSessionState state = new AdSessionState(sink);
    private final AdEventListener listener = new AdEventListener(state, new AdPlacement("unit-1"));

    @Test
    public void impressionStartsOneSessionThatCloseEndsOnce() {
        listener.onAdImpression();
        listener.onAdImpression();
        listener.onAdClicked();
        listener.onAdClosed();
        listener.onAdFailedToShow(0);
        listener.onAdClicked();
        // Only three entries arrive: the second impression, the show failure and the click after
        // close add nothing.
        assertEquals(List.of("start unit-1", "click", "impression"), sink.sent);
    }

    @Test
    public void nothingIsSentWithoutIdOrTracking() {
        // An empty ad unit id sends nothing, and neither does any call after enabled is set to
        // false on the shared state.
        new AdEventListener(state, new AdPlacement("")).onAdImpression();
        state.enabled.set(false);
        listener.onAdImpression();
        listener.onAdClicked();
        listener.onAdFailedToShow(3);
        assertEquals(List.of(), sink.sent);
    }
}
