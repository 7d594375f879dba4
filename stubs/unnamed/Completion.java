// Stand-in for the video player's internal completion callback (TaskRunnable kind 25).
package unnamed;

public interface Completion {
    void complete();
}
