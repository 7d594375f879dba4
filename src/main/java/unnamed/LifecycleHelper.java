package unnamed;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/** Watches one screen and takes itself out of AppContainer when the screen is destroyed. */
public final class LifecycleHelper implements DefaultLifecycleObserver {
    public final WeakReference<Activity> activityRef;

    private LifecycleHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static LifecycleHelper from(BaseActivity activity) {
        LifecycleHelper helper = new LifecycleHelper(activity);
        activity.getLifecycle().addObserver(helper);
        return helper;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AppContainer.instance.observers.remove(this);
    }
}
