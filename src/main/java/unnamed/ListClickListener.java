/*
 * Opens one of a post's related ids, either straight away or through a chooser. With a single id,
 * the click opens it directly; with more, an AlertDialog lists them as "#id" and the chosen index
 * opens the same way.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import se.fenvefen.twais.PoolActivity;
import se.fenvefen.twais.PostActivity;

/** Opens one of a post's relations, kind 1 a child post, kind 2 a pool; with several, the user picks one from a list. */
public final class ListClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final List<Integer> ids;
    private final PostActivity activity;
    private final int kind;

    public ListClickListener(List<Integer> ids, PostActivity activity, Post post, PostViewHolder holder, int kind) {
        this.ids = ids;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Labels follow the order of ids, so a dialog index maps straight back to ids. For
        // example, [12, 40] gives "#12" and "#40", and tapping the second opens 40.
        String[] items = new String[ids.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = "#" + ids.get(i);
        }
        if (items.length == 1) {
            // With one id, the dialog callback runs directly with index 0 and no dialog is shown.
            onClick(null, 0);
        } else {
            new AlertDialog.Builder(activity).setItems(items, this).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int id = ids.get(which);
        // Kind 2 passes the id to PoolActivity under "i". Every other kind opens PostActivity with
        // "id" and sets "link" to true.
        activity.startActivity(kind == 2 ? new Intent(activity, PoolActivity.class).putExtra("i", id)
                : new Intent(activity, PostActivity.class).putExtra("id", id).putExtra("link", true));
    }
}
