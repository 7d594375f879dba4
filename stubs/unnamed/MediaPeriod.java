// Stand-in for the player extractor's media period that only TaskRunnable kind 16 touches.
package unnamed;

import androidx.media3.extractor.SeekMap;

public final class MediaPeriod {
    public interface Callback {
        void onSourceInfoRefreshed(long durationUs, SeekMap seekMap, boolean isLive);
    }

    public SeekMap seekMap;
    public Object headers;
    public long durationUs;
    public boolean lengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public Callback callback;

    public void maybeFinishPrepare() {
    }
}
