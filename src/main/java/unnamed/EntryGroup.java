/*
 * Hands out iterators over the list, each with its own position.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * The values under one key of a GroupedMap, in order.
 */
public final class EntryGroup {
    public final List<?> values;

    public EntryGroup(List<?> values) {
        this.values = values;
    }

    public BaseIterator valueIterator() {
        return new BaseIterator(0) {
            int index;

            @Override
            public boolean hasNext() {
                return index < values.size();
            }

            @Override
            public Object next() {
                // Past the end this throws, as Iterator requires; size is read on each call, so
                // the list's current contents decide when iteration ends.
                if (!hasNext()) throw new NoSuchElementException();
                return values.get(index++);
            }
        };
    }
}
