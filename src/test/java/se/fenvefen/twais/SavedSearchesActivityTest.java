/*
 * Checks the saved-searches screen against a query table filled before each test. The list shows
 * each distinct search once, newest save first, with its page. A tap either returns the search to
 * a calling screen or starts MainActivity on it. The @Before method writes three rows through
 * QueryDao, so both tests see the same two entries. The tests differ only in whether a calling
 * activity is set, and that choice decides which of the two outcomes follows the tap.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.QueryDao;

@RunWith(RobolectricTestRunner.class)
public class SavedSearchesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void saveSearches() {
        QueryDao dao = QueryDao.open(context);
        dao.insert("wolf", 2);
        dao.insert("fox night", 3);
        // Saved again: one row, with the newer page, listed first.
        dao.insert("wolf", 4);
    }

    /**
     * Builds the row view for the position through the adapter, with no recycled view, and reads
     * the TextView with the given id; each row keeps the search in text1 and its page label in
     * text2.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSearchesAndReturnsTheChosenOneWithItsPage() {
        ActivityController<SavedSearchesActivity> controller = Robolectric.buildActivity(SavedSearchesActivity.class);
        // The caller is set on the shadow before setup() so it is in place when the activity
        // starts; with a caller present, the tap below is answered with a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(context, MainActivity.class));
        SavedSearchesActivity activity = controller.setup().get();
        ListView list = activity.findViewById(R.id.saved_searches_list);
        // Two rows, not three: the second save of wolf replaced its first row and moved it ahead
        // of fox night.
        assertEquals(2, list.getCount());
        assertEquals("wolf", text(list, 0, android.R.id.text1));
        assertEquals("Page 4", text(list, 0, android.R.id.text2));
        assertEquals("fox night", text(list, 1, android.R.id.text1));
        shadowOf(list).performItemClick(1);
        // Tapping fox night at position 1 ends with result code 3, the page it was saved with, and
        // the search text in the search extra.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("fox night", shadowOf(activity).getResultIntent().getStringExtra("search"));
    }

    @Test
    public void asTheEntryScreenOpensTheMainScreenOnTheChosenSearch() {
        SavedSearchesActivity activity = Robolectric.buildActivity(SavedSearchesActivity.class).setup().get();
        // No calling activity here, so tapping position 0 (wolf, page 4) starts MainActivity with
        // the search as the tags extra and its page as page.
        shadowOf((ListView) activity.findViewById(R.id.saved_searches_list)).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wolf", next.getStringExtra("tags"));
        assertEquals(4, next.getIntExtra("page", 0));
    }
}
