package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * Values grouped under keys, the groups in insertion order; NestedEntryIterator walks it flat.
 */
public final class GroupedMap {
    public final ImmutableMap<Object, EntryGroup> groups;

    public GroupedMap(ImmutableMap<Object, EntryGroup> groups) {
        this.groups = groups;
    }
}
