// Stand-in for the event a library's listener registry hands on (TaskRunnable kind 15).
package unnamed;

public final class RegistryEvent {
}
