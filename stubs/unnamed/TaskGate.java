// Stand-in for the video player's internal task gate (TaskRunnable kind 23).
package unnamed;

import java.util.concurrent.Semaphore;

public final class TaskGate {
    public Semaphore permits;
}
