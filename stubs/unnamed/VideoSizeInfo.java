// Stand-in for the video player's internal video size (TaskRunnable kind 28).
package unnamed;

public final class VideoSizeInfo {
}
