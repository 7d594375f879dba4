package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

// Stands in for Firebase Remote Config's fetch: the defaults become the fetched config; the interval
// and headers would only go to the server, which isn't here.
public final class ConfigContinuation implements Continuation<ConfigResult, Task<ConfigResult>> {
    public final ConfigStore store;

    public ConfigContinuation(ConfigStore store, long minimumInterval, Map headers) {
        this.store = store;
    }

    @Override
    public Task<ConfigResult> then(Task<ConfigResult> cached) {
        return store.cache.put(store.defaults.value);
    }
}
