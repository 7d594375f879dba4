// Stand-in for the video player's internal implementation (TaskRunnable kinds 22, 27-29).
package unnamed;

import android.view.Surface;

import androidx.media3.common.VideoSize;

public final class PlayerImpl {
    public interface EventSender {
        void sendEvent(int event, Object payload);
    }

    public Object captionOutput;
    public VideoSize videoSize;
    public EventSender listeners;
    public AnalyticsHub analytics;

    public void setVideoSurface(Surface surface) {
    }
}
