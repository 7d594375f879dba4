// Stand-in for the transport library's internal delivery-context holder (TaskRunnable kind 19).
package unnamed;

public final class ContextHolder {
    public DeliveryContext context;
}
