package unnamed;

/** Codes that count from 1 (quality levels, vote result types) as indexes from 0. */
public final class QualityUtils {
    public static int indexOf(int code) {
        return code - 1;
    }
}
