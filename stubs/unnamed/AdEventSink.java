// Stand-in for the ad SDK's session event reporter: it records what it was sent.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class AdEventSink {
    public final CoroutineScope scope;
    public final CoroutineContext context;
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public AdEventSink(CoroutineScope scope, CoroutineContext context) {
        this.scope = scope;
        this.context = context;
    }

    public void startSession(String placementId) {
        sent.add("start " + placementId);
    }

    public void reportClick() {
        sent.add("click");
    }

    public void reportImpression() {
        sent.add("impression");
    }
}
