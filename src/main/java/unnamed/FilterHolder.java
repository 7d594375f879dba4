package unnamed;

/**
 * Small holders of a target; kind 3 is the main screen's ad callback, which no ad ever calls here.
 */
public final class FilterHolder {
    public final Object target;
    public final int kind;

    public FilterHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
