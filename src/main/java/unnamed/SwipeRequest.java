package unnamed;

import android.view.View;

/**
 * One move of the post viewer's pager, run by TaskRunnable kind 11: a page back or forward; at the
 * first or last page it wraps around or reports the edge. The view that asked is disabled until done.
 */
public final class SwipeRequest {
    public final View source;
    public final boolean backwards;
    public final boolean wrapAround;

    public SwipeRequest(View source, boolean backwards, boolean wrapAround) {
        this.source = source;
        this.backwards = backwards;
        this.wrapAround = wrapAround;
        if (source != null) {
            source.setEnabled(false);
        }
    }

    public void done() {
        if (source != null) {
            source.setEnabled(true);
        }
    }
}
