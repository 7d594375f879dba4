package unnamed;

import java.util.Iterator;

/**
 * Base of the app's read-only iterators; kind tells the merged iterator classes apart, as
 * TaskRunnable's kind does.
 */
public abstract class BaseIterator implements Iterator<Object> {
    public final int kind;

    protected BaseIterator(int kind) {
        this.kind = kind;
    }
}
