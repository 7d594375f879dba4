// Stand-in for the video player's internal task dispatcher (TaskRunnable kind 24).
package unnamed;

public interface TaskDispatcher {
    void dispatch(PendingTask task, int priority);
}
