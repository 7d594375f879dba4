// Stand-in for the player extractor's unseekable seek map (TaskRunnable kind 16).
package unnamed;

public final class UnseekableMap implements SeekMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
