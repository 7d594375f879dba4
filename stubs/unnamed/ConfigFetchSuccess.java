package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stands in for Firebase Remote Config's activate step: the fetched config becomes the active one.
public final class ConfigFetchSuccess implements SuccessContinuation<Void, Boolean> {
    public final ConfigManager config;

    public ConfigFetchSuccess(ConfigManager config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        ConfigResult fetched = config.fetchHandler.cache.value;
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        config.active.put(fetched);
        return Tasks.forResult(true);
    }
}
