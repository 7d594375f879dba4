package se.fenvefen.twais;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The main screen's tag search field.
 */
public final class MySearchView extends SearchView {
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the text into the field without submitting it. */
    public void setQueryText(CharSequence text) {
        setQuery(text, false);
    }
}
