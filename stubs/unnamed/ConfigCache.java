package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stands in for Firebase Remote Config's config cache: holds one config in memory.
public final class ConfigCache {
    public ConfigResult value;

    public Task<ConfigResult> put(ConfigResult config) {
        value = config;
        return Tasks.forResult(config);
    }

    public Task<ConfigResult> get() {
        return Tasks.forResult(value);
    }
}
