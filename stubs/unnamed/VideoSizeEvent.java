// Stand-in for the video player's internal video-size event (TaskRunnable kind 28).
package unnamed;

import androidx.media3.common.VideoSize;

public final class VideoSizeEvent {
    public final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
