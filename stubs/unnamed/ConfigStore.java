package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

// Stands in for Firebase Remote Config's fetch handler: there is no server, so a fetch answers with the defaults.
public final class ConfigStore {
    public final ConfigClient metadata;
    public final Map<String, String> headers = new HashMap<>();
    /** The last fetched config. */
    public final ConfigCache cache = new ConfigCache();
    public final Executor executor = ConfigExecutor.INSTANCE;
    public final ConfigCache defaults;

    public ConfigStore(ConfigClient metadata, ConfigCache defaults) {
        this.metadata = metadata;
        this.defaults = defaults;
    }
}
