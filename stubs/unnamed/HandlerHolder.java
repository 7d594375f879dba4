// Stand-in for the video player's internal handler holder (TaskRunnable kind 24).
package unnamed;

public final class HandlerHolder {
    public TaskDispatcher dispatcher;
}
