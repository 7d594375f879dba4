/*
 * Chains two animations on one PIN dot, starting the second on the same view when the first ends.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

/** Runs a PIN dot's second animation when its first one ends. */
public final class AnimationStartListener implements Animation.AnimationListener {
    public final ImageView dot;
    public final Animation next;

    public AnimationStartListener(ImageView dot, int dotNum, Animation next) {
        this.dot = dot;
        this.next = next;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The second animation starts only after the first ends, so the two never run on the dot
        // at the same time.
        dot.startAnimation(next);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
