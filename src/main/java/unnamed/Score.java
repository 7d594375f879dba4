package unnamed;

/** A post's score: up votes, down votes (zero or less, as the site gives them) and their sum. */
public final class Score {
    public final int up;
    public final int down;
    public final int total;
    /** Set for a score changed here and not yet confirmed by the site. */
    public final boolean pending;

    public Score(int up, int down, int total, boolean pending) {
        this.up = up;
        this.down = down;
        this.total = total;
        this.pending = pending;
    }
}
