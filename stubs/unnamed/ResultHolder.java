// Stand-in for the video player's internal keyed result holder (TaskRunnable kind 26).
package unnamed;

public final class ResultHolder {
    public ResultSink receiver;
    public String key;
}
