package unnamed;

import java.util.concurrent.Executor;

// Stands in for Firebase's direct executor: runs each task at once on the caller's thread.
public enum ConfigExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
