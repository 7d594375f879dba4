/*
 * Keeps four PIN dots in step with the typed text: each change lights one dot per character,
 * capped at four, and asks the activity to animate only the newest dot.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import se.fenvefen.twais.PinCodeActivity;

/** Fills one PIN dot per typed digit; each new digit animates its dot, the fourth one ends in the check. */
public final class TextChangeListener implements TextWatcher {
    public final PinCodeActivity activity;
    /**
     * Number of dots lit after the previous change, used to tell a new digit from a deletion.
     */
    public int typed;

    public TextChangeListener(PinCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ImageView[] dots = {activity.pinDot1, activity.pinDot2, activity.pinDot3, activity.pinDot4};
        int length = Math.min(s.length(), dots.length);
        for (int i = 0; i < dots.length; i++) {
            dots[i].setActivated(i < length);
        }
        // Only growth animates: deleting, or typing past four, leaves length at or below typed.
        // The last argument is true when the fourth dot fills.
        if (length > typed) {
            activity.animateDot(dots[length - 1], length, length == dots.length);
        }
        typed = length;
    }
}
