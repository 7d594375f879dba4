package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared by the listeners of one ad unit: active while an impression's session is open, enabled
 * while sessions are tracked at all.
 */
public final class AdSessionState {
    public final AtomicBoolean active = new AtomicBoolean(false);
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AdEventSink events;

    public AdSessionState(AdEventSink events) {
        this.events = events;
    }
}
