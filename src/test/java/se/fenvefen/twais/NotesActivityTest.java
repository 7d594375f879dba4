/*
 * Robolectric tests for the screen that lays a post's notes over the post. Each test builds
 * NotesActivity with the static pendingPost set in setPost and cleared in clear, so no post leaks
 * into other tests that share that field. open() builds and sets up the activity, then calls
 * settle() before returning, and the asserts expect the fetched notes to be in the container by
 * then.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.SiteTest;

public class NotesActivityTest extends SiteTest {
    private NotesActivity open() throws Exception {
        NotesActivity activity = Robolectric.buildActivity(NotesActivity.class).setup().get();
        settle();
        return activity;
    }

    @After
    public void clear() {
        NotesActivity.pendingPost = null;
    }

    @Before
    public void setPost() throws Exception {
        NotesActivity.pendingPost = post(10);
    }

    @Test
    public void placesActiveNotesScaledAndAtLeastMinimumSize() throws Exception {
        NotesActivity activity = open();
        assertEquals(2, activity.container.getChildCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        TextView note = (TextView) activity.container.getChildAt(0);
        assertEquals("Snow fox", note.getText().toString());
        // 80 px wide post on a 320 px screen: scale 4; the 20x10 note at (8, 6) grows to 120x60
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) note.getLayoutParams();
        assertEquals(120, params.width);
        assertEquals(60, params.height);
        // Margins are the scaled origin less 8: 8 * 4 - 8 = 24 and 6 * 4 - 8 = 16.
        assertEquals(32 - 8, params.leftMargin);
        assertEquals(24 - 8, params.topMargin);
        // the second note, 24x16 at (50, 30), is large enough as it is
        params = (FrameLayout.LayoutParams) activity.container.getChildAt(1).getLayoutParams();
        // 24 * 4 * 1.3 = 124.8, cast down to 124; its left margin is 50 * 4 = 200 with nothing
        // taken off.
        assertEquals((int) (24 * 4 * 1.3), params.width);
        assertEquals(200, params.leftMargin);

        activity.findViewById(R.id.post_notes_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFetchShowsErrorAndFinishes() throws Exception {
        // Points the site at a local port where the fetch fails, so the paths checked are the
        // error toast and the finish.
        settings.editor().putString("site_url", "http://127.0.0.1:9").commit();
        NotesActivity activity = open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutPost() {
        // Overrides the value from setPost, so setup runs with no post.
        NotesActivity.pendingPost = null;
        assertTrue(Robolectric.buildActivity(NotesActivity.class).setup().get().isFinishing());
    }
}
