package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stands in for Firebase Remote Config's activate step; the app reads no value, so it only answers
// whether a fetched config is there.
public final class ConfigFetchSuccess implements SuccessContinuation<Void, Boolean> {
    public final ConfigManager config;

    public ConfigFetchSuccess(ConfigManager config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return Tasks.forResult(config.fetchHandler.cache.value != null);
    }
}
