// Stand-in for the transport library's internal event uploader (TaskRunnable kind 19).
package unnamed;

public final class EventUploader {
    public ContextHolder contextHolder;
}
