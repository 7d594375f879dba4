package unnamed;

import java.util.List;

/** A post's relationships: the children's ids and the parent's id (-1: none). */
public final class Flags {
    public final List<Integer> children;
    public final int parentId;

    public Flags(List<Integer> children, int parentId) {
        this.children = children;
        this.parentId = parentId;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }
}
