package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import se.fenvefen.twais.MainActivity;

/**
 * Click handlers of the main screen, the post viewer and the auth dialog; kind picks the branch.
 */
public final class ClickHandler implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof MainActivity) {
            MainActivity main = (MainActivity) target;
            if (kind == 0) {
                // The count text: the number of pages is looked up, then the page jump dialog opens.
                main.loadingBar.setVisibility(View.VISIBLE);
                new PostsFetchTask(main, main.searchTags, main.settings, main.postsPerPage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (kind == 2) {
                main.performSearch(true);
            }
            return;
        }
        if (target instanceof PostAdapter) {
            // Kinds 0-4, a tap on a post's media (preview, full image, GIF preview, GIF, video):
            // fullscreen on or off.
            PostAdapter adapter = (PostAdapter) target;
            adapter.setFullscreen(!adapter.fullscreen);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 7: // the refused-request dialog's Later: a later refusal may ask again
                ErrorMessages.authDialogShown.set(false);
                return;
        }
    }
}
