// Stand-in for the video player's internal analytics event (TaskRunnable kind 29).
package unnamed;

public final class AnalyticsEvent {
    public final EventTime eventTime;
    public final Counters counters;
    public final int kind;

    public AnalyticsEvent(EventTime eventTime, Counters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
