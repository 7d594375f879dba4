/*
 * Checks SeekTable lookups against a three-entry table whose times 0, 10 and 20 pair with byte
 * positions 100, 600 and 1100, in both directions: seek points for a time, and the time for a byte
 * position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekTableTest {
    private final SeekTable table = new SeekTable(new long[]{0, 10, 20}, new long[]{100, 600, 1100}, 100, 1600, 30, 3);

    @Test
    public void seekPointsBracketTheTime() {
        assertEquals(new SeekPoints(new SeekPoint(10, 600), new SeekPoint(20, 1100)), table.getSeekPoints(15));
        assertEquals(new SeekPoints(new SeekPoint(10, 600)), table.getSeekPoints(10));
        // Past the last time, only the last entry comes back.
        assertEquals(new SeekPoints(new SeekPoint(20, 1100)), table.getSeekPoints(25));
    }

    @Test
    public void timeOfBytePositionIsItsFloorEntry() {
        assertEquals(10, table.getTimeUs(900));
        // A position before the first entry still maps to time 0.
        assertEquals(0, table.getTimeUs(50));
    }
}
