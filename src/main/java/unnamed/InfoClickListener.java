package unnamed;

import android.view.View;

/**
 * The post info panel's clicks; kind 1 (the close button) and kind 2 (the picture) close it.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public InfoClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            case 2:
                ((LoadingCallback) activity).clearPostContainer();
                break;
        }
    }
}
