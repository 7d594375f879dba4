// Stand-in for a library's internal listener registry that only TaskRunnable kind 15 touches.
package unnamed;

import java.util.ArrayList;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<RegistryListener> listeners = new ArrayList<>();
}
