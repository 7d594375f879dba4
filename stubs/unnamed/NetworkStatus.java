// Stand-in for Firestore's internal network reachability status (TaskRunnable kind 18).
package unnamed;

public enum NetworkStatus {
    REACHABLE, UNREACHABLE
}
