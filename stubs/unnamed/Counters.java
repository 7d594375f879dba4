// Stand-in for the video player's internal decoder counters (TaskRunnable kind 29).
package unnamed;

public final class Counters {
}
