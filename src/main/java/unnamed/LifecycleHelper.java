package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Watches one screen and takes itself out of AppContainer when the screen is destroyed. */
public final class LifecycleHelper implements DefaultLifecycleObserver {
    public static LifecycleHelper from(BaseActivity activity) {
        LifecycleHelper helper = new LifecycleHelper();
        activity.getLifecycle().addObserver(helper);
        return helper;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AppContainer.instance.observers.remove(this);
    }
}
