/*
 * Keeps one shared instance, rebuilt with empty in-memory caches whenever AppInitializer's context
 * changes.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

// Stands in for Firebase Remote Config: the defaults and the fetched config, in memory.
public final class ConfigManager {
    private static ConfigManager instance;

    public final Context context;
    public final Executor executor = ConfigExecutor.INSTANCE;
    public final ConfigCache defaultsClient = new ConfigCache();
    public final ConfigStore fetchHandler;

    private ConfigManager(Context context) {
        this.context = context;
        this.fetchHandler = new ConfigStore(new ConfigClient(context), defaultsClient);
    }

    /** Needs AppInitializer.initialize first. */
    public static synchronized ConfigManager getInstance() {
        Context app = AppInitializer.instance.context;
        if (instance == null || instance.context != app) {
            instance = new ConfigManager(app);
        }
        return instance;
    }
}
