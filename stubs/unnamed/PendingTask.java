// Stand-in for the video player's internal pending task (TaskRunnable kind 24).
package unnamed;

public final class PendingTask {
}
