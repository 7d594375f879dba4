package unnamed;

import java.util.List;

/** A post's relationships: list holds the children's ids, count the parent's id (-1: none). */
public final class Flags {
    public final List<Integer> list;
    public final int count;

    public Flags(List<Integer> list, int count) {
        this.list = list;
        this.count = count;
    }

    public boolean hasList() {
        return !list.isEmpty();
    }
}
