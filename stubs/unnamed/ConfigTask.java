package unnamed;

import java.util.concurrent.Callable;

// Stands in for Firebase Remote Config's settings task (kind 1): stores the minimum fetch interval.
public final class ConfigTask implements Callable<Void> {
    public final int kind;
    public final ConfigManager config;
    public final ConfigBuilder settings;

    public ConfigTask(int kind, ConfigManager config, ConfigBuilder settings) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.fetchHandler.metadata.prefs.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).apply();
        return null;
    }
}
