// Stand-in for the player extractor's seek map (TaskRunnable kind 16).
package unnamed;

public interface SeekMap {
    long getDurationUs();
}
