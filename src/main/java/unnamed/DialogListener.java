package unnamed;

import android.content.DialogInterface;

/**
 * Dialog buttons; kind 0 hands the click to the listener it wraps.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener target;
    public final int kind;

    public DialogListener(DialogInterface.OnClickListener target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            target.onClick(dialog, which);
        }
    }
}
