// Stand-in for the video player's internal event relay (TaskRunnable kinds 27-29).
package unnamed;

public final class PlayerEventRelay {
    public PlayerListener listener;
}
