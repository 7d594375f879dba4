package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide holder of the open screens' lifecycle watchers; each leaves it when its screen is
 * destroyed.
 */
public final class AppContainer {
    public static final AppContainer instance = new AppContainer();

    public final CopyOnWriteArrayList<LifecycleHelper> observers = new CopyOnWriteArrayList<>();
}
