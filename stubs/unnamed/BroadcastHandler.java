// Stand-in for the network-type observer's connectivity receiver (TaskRunnable kinds 2-3).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BroadcastHandler extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public BroadcastHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Ignores every broadcast, where the player's receiver would update the network type.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
