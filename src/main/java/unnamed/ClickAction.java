package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Click handlers of several screens and dialogs; kind picks the branch.
 */
public final class ClickAction implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickAction(Object target, int kind) {
        this(kind, target, null);
    }

    public ClickAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8: // the notes screen's back area
            case 16: // the web view's close button
                ((Activity) target).finish();
                return;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 10: // the refused-request dialog's OK
                ((DialogAction) target).run((Activity) extra);
                return;
        }
    }
}
