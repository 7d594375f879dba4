// Stand-in for Firestore's internal online-state tracker (TaskRunnable kind 18).
package unnamed;

public final class OnlineStateTracker {
    public int state;
}
