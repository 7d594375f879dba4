package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Kind 0: the touch area over the navigation bar keeps its touches from the page under it. */
public final class TouchListener implements View.OnTouchListener {
    public TouchListener(int kind) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
