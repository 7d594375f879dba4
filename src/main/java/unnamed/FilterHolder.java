package unnamed;

/**
 * The main screen's ad callback (kind 3), which no ad ever calls here.
 */
public final class FilterHolder {
    public FilterHolder(Object target, int kind) {
    }
}
