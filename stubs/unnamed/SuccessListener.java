package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stands in for Firebase Remote Config's continuations that drop a stored (kind 1) or fetched
// (kind 2) config once it is kept.
public final class SuccessListener implements SuccessContinuation<ConfigResult, Void> {
    public SuccessListener(int kind) {
    }

    @Override
    public Task<Void> then(ConfigResult config) {
        return Tasks.forResult(null);
    }
}
