/*
 * Seek map built from parallel arrays of sample times in microseconds and byte offsets, both
 * sorted ascending. getSeekPoints finds the table entries around a requested time. getTimeUs maps
 * a byte position back to the time of the entry at or before it.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class SeekTable implements SeekSource {

    public final long[] timesUs;
    public final long[] offsets;
    public final long firstOffset;
    public final long durationUs;
    public final int blockCount;

    public SeekTable(long[] timesUs, long[] offsets, long firstOffset, long lastOffset, long durationUs, int blockCount) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.firstOffset = firstOffset;
        this.durationUs = durationUs;
        this.blockCount = blockCount;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getTimeUs(long timeUs) {
        // The argument is searched in offsets, so it is a byte position despite its name. With
        // inclusive and stay-in-bounds both true, the result is the last entry at or below it, or
        // 0 when it lies before the first. Example: offsets [100, 500, 900] and 600 give index 1,
        // so timesUs[1] is returned.
        return timesUs[Util.binarySearchFloor(offsets, timeUs, true, true)];
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
        SeekPoint first = new SeekPoint(timesUs[index], offsets[index]);
        // A second point is added only when the floor entry is strictly earlier than the requested
        // time and is not the last entry. Example: times [0, 1000000, 2000000] and 1500000 give
        // points 1 and 2. An exact 1000000 gives point 1 twice.
        if (timesUs[index] < timeUs && index != timesUs.length - 1) {
            SeekPoint second = new SeekPoint(timesUs[index + 1], offsets[index + 1]);
            return new SeekPoints(first, second);
        }
        return new SeekPoints(first, first);
    }

    @Override
    public int getBlockCount() {
        return blockCount;
    }

    @Override
    public long getFirstOffset() {
        return firstOffset;
    }
}
