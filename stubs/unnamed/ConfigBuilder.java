package unnamed;

// Stands in for Firebase Remote Config's settings.
public final class ConfigBuilder {
    public long minimumFetchInterval;
}
