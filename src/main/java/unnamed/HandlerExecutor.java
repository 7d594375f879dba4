package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks through a Handler; kind 2: the biometric callbacks on the main looper before API 28. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable task) {
        switch (kind) {
            case 2:
                handler.post(task);
                return;
        }
    }
}
