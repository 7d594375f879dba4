// Stand-in for the transport library's internal delivery priority (TaskRunnable kind 19).
package unnamed;

public enum Priority {
    HIGHEST
}
