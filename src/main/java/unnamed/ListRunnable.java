/*
 * Runs the notes screen's two steps, fetching and placing, chosen by kind. For kind 16, arg is an
 * IdPageQuery and extra is AppSettings; for kind 17, extra is the list of views to add.
 */
package unnamed;

import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import se.fenvefen.twais.NotesActivity;

/**
 * The notes screen's work; kind 16 fetches the post's notes (run on its own thread), kind 17 puts
 * the note views on the screen (run on the UI thread).
 */
public final class ListRunnable implements Runnable {
    public final int kind;
    public final NotesActivity activity;
    public final Object arg;
    public final Object extra;

    public ListRunnable(int kind, NotesActivity activity, Object arg, Object extra) {
        this.kind = kind;
        this.activity = activity;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (kind) {
            case 16:
                IdPageQuery query = (IdPageQuery) arg;
                try {
                    // The URL's %5B and %5D are encoded square brackets, so the query parameter is
                    // search[post_id]. Only the query's id is used.
                    ApiResponse response = new RequestExecutor((AppSettings) extra)
                            .send(new ApiRequest("/notes.json?search%5Bpost_id%5D=" + query.id, "GET"));
                    // A non-200 reply is turned into an IOException carrying the code and message,
                    // so it takes the same error path as a network failure.
                    if (response.code != 200) {
                        throw new IOException(response.code + " " + response.message);
                    }
                    JSONArray array = new JSONArray(response.text);
                    ArrayList<NoteItem> notes = new ArrayList<>();
                    // Each array element becomes one NoteItem, in the order the server sent them;
                    // an empty array gives an empty list.
                    for (int i = 0; i < array.length(); i++) {
                        notes.add(new NoteItem(array.getJSONObject(i)));
                    }
                    // This call is made on the fetching thread, not the UI thread.
                    activity.placeNotes(notes);
                } catch (IOException | JSONException e) {
                    // Network and parse errors are both sent to the UI thread through TaskRunnable
                    // kind 4.
                    activity.runOnUiThread(new TaskRunnable(4, activity, e));
                }
                return;
            case 17:
                // Views are added in list order, and the progress bar is hidden only after all of
                // them are in the container.
                for (View view : (ArrayList<View>) extra) {
                    activity.container.addView(view);
                }
                activity.progressBar.setVisibility(View.GONE);
                return;
        }
    }
}
