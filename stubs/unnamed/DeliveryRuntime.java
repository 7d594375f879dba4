// Stand-in for the transport library's internal runtime (TaskRunnable kind 19).
package unnamed;

public final class DeliveryRuntime {
    public interface Uploader {
        void upload(DeliveryContext context, int attempt);
    }

    private static final DeliveryRuntime INSTANCE = new DeliveryRuntime();
    public Uploader uploader;

    public static DeliveryRuntime getInstance() {
        return INSTANCE;
    }
}
