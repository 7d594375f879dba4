/*
 * Builds a 4×3 grid of borderless buttons from KEYS and edits the EditText with id
 * pin_hidden_input found in the same window. Digit keys append their text, and the last key
 * removes one character. The keypad holds no state of its own: the PIN lives only in that input.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import se.fenvefen.twais.R;

/** The PIN screen's number pad: each key types into the screen's hidden PIN input, the last key deletes. */
public final class PinKeypad extends LinearLayout implements View.OnClickListener {
    /**
     * The keys are in row-major order. Index 9 is an empty placeholder that keeps 0 in the middle
     * column, and index 11 is the delete symbol.
     */
    static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    public PinKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // For example, row 3, column 1 gives index 10, which is "0".
                String key = KEYS[row * 3 + column];
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(key);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                // INVISIBLE, unlike GONE, keeps the empty key's space, so the bottom row still has
                // three equal columns.
                button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
                button.setOnClickListener(this);
                // Width 0 with weight 1 splits each row equally among its three keys.
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    @Override
    public void onClick(View view) {
        // The input is looked up on every tap, so the keypad must sit in a window that has a view
        // with this id.
        EditText input = getRootView().findViewById(R.id.pin_hidden_input);
        String key = ((Button) view).getText().toString();
        Editable text = input.getText();
        // Any key other than delete has its text appended. The invisible key cannot be tapped, so
        // an empty string never arrives here.
        if (!key.equals(KEYS[11])) {
            input.append(key);
        } else if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}
