// Stand-in for the video player's internal listener (TaskRunnable kinds 22, 27-29).
package unnamed;

public final class PlayerListener {
    public PlayerImpl player;
}
