// Stand-in for the video player's internal analytics collector (TaskRunnable kind 29).
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class AnalyticsHub {
    public static final class PeriodQueue {
        public MediaPeriodId readingPeriod;
    }

    public final PeriodQueue periodQueue = new PeriodQueue();

    public EventTime createEventTime(MediaPeriodId periodId) {
        return new EventTime(0, Timeline.EMPTY, 0, periodId, 0, Timeline.EMPTY, 0, periodId, 0, 0);
    }

    /**
     * Drops every event, unlike the player's collector, which notifies its listeners.
     */
    public void sendEvent(EventTime eventTime, int event, AnalyticsEvent payload) {
    }
}
