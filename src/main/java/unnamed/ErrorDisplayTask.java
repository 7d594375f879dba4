package unnamed;

import se.fenvefen.twais.R;
import se.fenvefen.twais.WikiShowActivity;

/**
 * Shows a failure on a screen, on the UI thread; kind 2 puts it in the wiki screen's status line.
 */
public final class ErrorDisplayTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Exception error;

    public ErrorDisplayTask(int kind, Object target, Exception error) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                WikiShowActivity activity = (WikiShowActivity) target;
                activity.statusView.setText(activity.getString(R.string.error_message, String.valueOf(error.getMessage())));
                return;
        }
    }
}
