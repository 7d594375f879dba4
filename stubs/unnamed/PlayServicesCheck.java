// Stand-in for the ad SDK's Play services availability check: answers 1 (missing) unless set.
package unnamed;

import android.content.Context;

public final class PlayServicesCheck {
    public static final PlayServicesCheck INSTANCE = new PlayServicesCheck();

    private volatile int status = 1;

    public void setStatus(int status) {
        this.status = status;
    }

    public int checkAvailability(int minVersion, Context context) {
        return status;
    }
}
