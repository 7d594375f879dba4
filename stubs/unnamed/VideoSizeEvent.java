// Stand-in for the video player's internal video-size event (TaskRunnable kind 28).
package unnamed;

public final class VideoSizeEvent {
    public final VideoSizeInfo videoSize;

    public VideoSizeEvent(VideoSizeInfo videoSize) {
        this.videoSize = videoSize;
    }
}
