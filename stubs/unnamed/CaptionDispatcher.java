// Stand-in for the video player's internal caption delivery (TaskRunnable kind 27).
package unnamed;

public final class CaptionDispatcher {
    public static void deliverCaptions(Object output, Captions captions) {
    }
}
