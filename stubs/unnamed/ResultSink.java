// Stand-in for the video player's internal result receiver (TaskRunnable kind 26).
package unnamed;

import java.util.List;

public interface ResultSink {
    void onResult(String key, List results);
}
