// Stand-in for the video player's internal analytics collector (TaskRunnable kind 29).
package unnamed;

public final class AnalyticsHub {
    public static final class PeriodQueue {
        public PeriodId readingPeriod;
    }

    public final PeriodQueue periodQueue = new PeriodQueue();

    public EventTime createEventTime(PeriodId periodId) {
        return new EventTime();
    }

    public void sendEvent(EventTime eventTime, int event, AnalyticsEvent payload) {
    }
}
