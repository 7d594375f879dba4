// Stand-in for Firestore's internal remote store that only TaskRunnable kind 18 touches.
package unnamed;

public final class RemoteStore {
    public OnlineStateTracker onlineStateTracker;
    public boolean canUseNetwork;

    public void restartNetwork() {
    }
}
