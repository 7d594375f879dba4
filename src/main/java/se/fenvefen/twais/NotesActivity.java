/*
 * Shows a post's image with its notes laid over it. onCreate takes the post from the static
 * pendingPost handoff and finishes at once if none was set. It then loads the image with Glide and
 * starts a background thread that fetches the notes for the post id, page 0. placeNotes scales
 * each active note from the image's original width to the screen width and builds one view per
 * note. It posts every UI change it makes through runOnUiThread.
 */
package se.fenvefen.twais;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.ListRunnable;
import unnamed.LoadingToggle;
import unnamed.NoteItem;
import unnamed.Post;
import unnamed.IdPageQuery;

public class NotesActivity extends BaseActivity {
    /**
     * Static handoff that must be set before this activity starts, because onCreate copies it into
     * post and finishes when it is null.
     */
    public static Post pendingPost;
    public FrameLayout container;
    public ProgressBar progressBar;
    public Post post;


    public final void placeNotes(ArrayList<NoteItem> notes) {
        runOnUiThread(new LoadingToggle(this, false, 4)); //set progressbar invisible
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Ratio of screen width to the image's original width. With a 1080 px screen and a 2160 px
        // image it is 0.5, so a note at x = 400 lands at 200.
        double scaleFactor = (double) screenWidth / post.media.width; //screen to original ratio
        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<View> list = new ArrayList<>();

        for (NoteItem note : notes) {
            // Inactive notes get no view, so list can end up shorter than notes.
            if (!note.active) { continue; }

            // Inflating against container without attaching gives the view
            // FrameLayout.LayoutParams, which the cast below relies on.
            View noteView = inflater.inflate(R.layout.note_view, container, false);
            TextView text = noteView.findViewById(R.id.note_text);
            text.setText(Html.fromHtml(note.body, Html.FROM_HTML_MODE_COMPACT));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noteView.getLayoutParams();
            int x = (int) (note.x * scaleFactor);
            int y = (int) (note.y * scaleFactor);
            // Boxes are made 30% wider and 10% taller than the scaled note area. At scale 0.5 a
            // note 80 wide becomes 52, which is below the 120 minimum, so offsetX is 34 and width
            // becomes 120.
            int width = (int) (note.width * scaleFactor * 1.3);
            int height = (int) (note.height * scaleFactor * 1.1);
            int minWidth = 120;
            int minHeight = 60;
            int offsetX = 0;
            int offsetY = 0;

            // keep small notes at a minimum size, centered on their original area
            if (width < minWidth) {
                offsetX = (minWidth - width) / 2;
                width = minWidth;
            }
            if (height < minHeight) {
                offsetY = (minHeight - height) / 2;
                height = minHeight;
            }
            // Shifting by the offset keeps an enlarged box centred on the note, so margins can go
            // negative for small notes near the top or left edge.
            params.leftMargin = x - offsetX;
            params.topMargin = y - offsetY;
            params.width = width;
            params.height = height;
            noteView.setLayoutParams(params);
            list.add(noteView);
        }
        runOnUiThread(new ListRunnable(17, this, notes, list));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        if (pendingPost == null) {
            finish();
            return;
        }
        post = pendingPost;
        ImageView imageView = findViewById(com.davemorrissey.labs.subscaleview.R.id.image);
        container = findViewById(R.id.notes_container);
        progressBar = findViewById(R.id.progressBar);
        FrameLayout layout = findViewById(R.id.post_notes_back);
        layout.setOnClickListener(new ClickAction(this, 8));

        runOnUiThread(new LoadingToggle(this, true, 4));
        Glide.with(this).load(post.media.url).into(imageView);
        //load the notes on a background thread
        AppSettings settings = new AppSettings(this);
        IdPageQuery query = new IdPageQuery(post.id, 0);
        Thread thread = new Thread(new ListRunnable(16, this, query, settings));
        thread.start();
    }
}
