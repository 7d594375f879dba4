package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * A seek map that also maps a byte position back to a time.
 */
public interface SeekSource extends SeekMap {

    long getTimeUs(long position);

    int getBlockCount();

    long getFirstOffset();
}
