// Stand-in for the video player's internal analytics event time (TaskRunnable kind 29).
package unnamed;

public final class EventTime {
}
