package unnamed;

import java.util.ArrayList;

/** A post's tags (all categories) and its status flags. */
public final class PostState {
    public final ArrayList<String> tags;
    public final boolean deleted;
    private final boolean flagged;

    public PostState(ArrayList<String> tags, boolean deleted, boolean flagged) {
        this.tags = tags;
        this.deleted = deleted;
        this.flagged = flagged;
    }

    /** Whether the post is flagged, for the info panel's flags line. */
    public boolean isFlagged() {
        return flagged;
    }
}
