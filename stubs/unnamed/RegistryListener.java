// Stand-in for a library's registry listener that only TaskRunnable kind 15 calls.
package unnamed;

public interface RegistryListener {
    void onEvent(RegistryEvent event, boolean flag);
}
