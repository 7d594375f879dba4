/*
 * One class serves two callback interfaces, and kind chooses what each one does. For task
 * completion, only kind 8 acts. For a permission answer, only kind 11 acts. Any other kind does
 * nothing.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import se.fenvefen.twais.PopularActivity;
import se.fenvefen.twais.R;

/**
 * Completion and permission-result callbacks; kind picks the branch.
 */
public final class PermissionResultCallback implements OnCompleteListener, ActivityResultCallback<Boolean> {
    /**
     * The target is cast according to kind; kind 11 expects a PopularActivity.
     */
    public final Object target;
    public final int kind;

    public PermissionResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 8:
                // Remote config done: a failed fetch is only reported, and the defaults stay in force.
                if (!task.isSuccessful()) {
                    CrashReporter.report(task.getException());
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        switch (kind) {
            case 11:
                PopularActivity popular = (PopularActivity) target;
                // If permission is granted, the selected posts are saved. If it is refused, a
                // short message is shown and the selection stays as it was.
                if (granted) {
                    popular.downloadSelected();
                } else {
                    MessageBar.of(popular).show(popular.getString(R.string.storage_permission_denied), false);
                }
                break;
        }
    }
}
