// Stand-in for the video player's internal analytics event (TaskRunnable kind 29).
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public final class AnalyticsEvent {
    public final EventTime eventTime;
    public final DecoderCounters counters;
    public final int kind;

    public AnalyticsEvent(EventTime eventTime, DecoderCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
