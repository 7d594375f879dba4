// Stand-in for the video player's internal captions (TaskRunnable kind 27).
package unnamed;

public final class Captions {
}
