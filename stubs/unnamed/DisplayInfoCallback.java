// Stand-in for the network-type observer's display-info callback (TaskRunnable kind 3).
package unnamed;

import android.telephony.TelephonyCallback;

public final class DisplayInfoCallback extends TelephonyCallback {
    public final NetworkTypeObserver observer;
    public final int kind;

    public DisplayInfoCallback(NetworkTypeObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }
}
