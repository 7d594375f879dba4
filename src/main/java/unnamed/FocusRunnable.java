package unnamed;

import se.fenvefen.twais.PinCodeActivity;

/** Gives a view the focus again once layout is done; kind 0: the PIN input. */
public final class FocusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FocusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((PinCodeActivity) target).pinInput.requestFocus();
                return;
        }
    }
}
