// Stand-in for the player's network-type observer that only TaskRunnable kinds 2-3 touch.
package unnamed;

import java.util.concurrent.Executor;

public final class NetworkTypeObserver {
    public Executor executor;

    public void updateNetworkType(int networkType) {
    }
}
