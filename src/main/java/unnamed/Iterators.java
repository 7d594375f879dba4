/*
 * Holds one shared iterator, taken from a group built on an empty list.
 */
package unnamed;

import java.util.Collections;

public final class Iterators {
    public static final BaseIterator EMPTY = new EntryGroup(Collections.emptyList()).valueIterator();
}
