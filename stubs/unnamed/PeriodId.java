// Stand-in for the video player's internal media period id (TaskRunnable kind 29).
package unnamed;

public final class PeriodId {
}
