/*
 * Flattens a GroupedMap into a single stream of key/value entries. It walks the map's group
 * entries in list order and, for each group, that group's value iterator. Each value is paired
 * with the current group's key.
 */
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;

public final class NestedEntryIterator extends BaseIterator {

    public final UnmodifiableListIterator outer;
    public Object currentKey;
    public BaseIterator inner;

    public NestedEntryIterator(GroupedMap map) {
        super(6);
        Objects.requireNonNull(map);
        this.outer = map.groups.entrySet().asList().listIterator(0);
        this.currentKey = null;
        // Starting with an empty inner iterator makes the first next() pull the first group from
        // outer.
        this.inner = Iterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return this.inner.hasNext() || this.outer.hasNext();
    }

    @Override
    public final Object next() {
        // Outer moves on only when the current group's values are used up. currentKey then changes
        // together with inner, so each value is paired with its own group's key.
        if (!this.inner.hasNext()) {
            Map.Entry entry = (Map.Entry)this.outer.next();
            this.currentKey = entry.getKey();
            EntryGroup group = (EntryGroup)entry.getValue();
            this.inner = group.valueIterator();
        }
        Object k = this.currentKey;
        Objects.requireNonNull(k);
        Object next = this.inner.next();
        // The entry is immutable, so setValue on it throws UnsupportedOperationException.
        return new AbstractMap.SimpleImmutableEntry(k, next);
    }
}
