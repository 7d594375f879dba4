/*
 * Checks that NestedEntryIterator walks a GroupedMap of EntryGroups, giving one key-value entry
 * per item in group order and throwing NoSuchElementException once all are used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NestedEntryIteratorTest {

    @Test
    public void yieldsEveryPairGroupByGroupThenThrows() {
        NestedEntryIterator it = new NestedEntryIterator(new GroupedMap(ImmutableMap.of(
                "a", new EntryGroup(List.of(1, 2)), "b", new EntryGroup(List.of(3)))));
        List<Object> pairs = new ArrayList<>();
        while (it.hasNext()) pairs.add(it.next());
        // Group a's two items come before b's, each paired with its key; ImmutableMap keeps the
        // insertion order of a then b.
        assertEquals(List.of(Map.entry("a", 1), Map.entry("a", 2), Map.entry("b", 3)), pairs);
        assertThrows(NoSuchElementException.class, it::next);
    }
}
