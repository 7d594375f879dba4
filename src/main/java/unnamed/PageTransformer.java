package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window inset handling of the main screen's views; kind 2 keeps the pager's content clear of the
 * system's bottom bar.
 */
public final class PageTransformer implements OnApplyWindowInsetsListener {
    public final int kind;

    public PageTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 2:
                view.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                break;
        }
        return insets;
    }
}
