// Stand-in for the transport library's internal delivery context (TaskRunnable kind 19).
package unnamed;

public interface DeliveryContext {
    DeliveryContext withPriority(Priority priority);
}
