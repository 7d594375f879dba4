/*
 * Robolectric tests of the popular-posts screen. open() builds PopularActivity with the period
 * type as an extra and settles. pick() feeds a date through onDateSet as a date picker would, then
 * settles the reload. Each test changes the type, the date or the login and checks the title, date
 * text, loaded posts, buttons and toasts. Type 1 is the week view, as the titles asserted below
 * show.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import unnamed.Post;
import unnamed.SiteTest;

public class PopularActivityTest extends SiteTest {
    private PopularActivity open(int type) throws InterruptedException {
        PopularActivity activity = Robolectric.buildActivity(PopularActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle();
        return activity;
    }

    private static void pick(PopularActivity activity, LocalDate date) throws InterruptedException {
        // onDateSet takes a zero-based month, as DatePickerDialog does, hence the - 1: 2007-02-11
        // is passed as 2007, 1, 11.
        activity.onDateSet(null, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        settle();
    }

    // The stand-in made post 10 two days before it started (UTC), and no other post that day.
    private static final LocalDate POST_10_DAY = LocalDate.now(ZoneOffset.UTC).minusDays(2);

    @Test
    public void typeSetsTitleAndTheShownDateLoads() throws Exception {
        // Without a type extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(PopularActivity.class).setup().get().isFinishing());
        PopularActivity activity = open(1);
        assertEquals(activity.getString(R.string.popular_title_week), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.popular_week), activity.typeButton.getText().toString());
        // Switching to day before the pick makes that day's single post the only result.
        activity.onMenuItemClick(new RoboMenuItem(R.id.popular_day));
        settle();
        pick(activity, POST_10_DAY);
        assertEquals(POST_10_DAY.toString(), activity.dateView.getText().toString());
        assertEquals(1, activity.posts.size());
        assertEquals(10, ((Post) activity.posts.get(0)).id);
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        // A day with no posts empties the list and says so in a toast.
        pick(activity, LocalDate.of(2007, 2, 11));
        assertEquals(0, activity.posts.size());
        assertEquals("No posts for this date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateButtonsStepADayWithinBoundsAndReload() throws Exception {
        PopularActivity activity = open(0);
        String today = activity.dateView.getText().toString();
        // On today the apply button is off; stepping back a day turns it on.
        assertFalse(activity.applyButton.isEnabled());
        activity.prevDateButton.performClick();
        settle();
        String yesterday = LocalDate.parse(today).minusDays(1).toString();
        assertEquals(yesterday, activity.dateView.getText().toString());
        assertTrue(activity.applyButton.isEnabled());
        // Every post loaded for the day was created on it, matched by the date prefix of
        // createdAt.
        for (Object post : activity.posts) {
            assertTrue(((Post) post).createdAt.startsWith(yesterday));
        }
        // Apply brings the date back to today, which turns the button off again.
        activity.applyButton.performClick();
        settle();
        assertEquals(today, activity.dateView.getText().toString());
        assertFalse(activity.applyButton.isEnabled());

        pick(activity, LocalDate.of(2007, 2, 11));
        assertTrue(activity.prevDateButton.isEnabled());
        // 2007-02-10 is the earliest date reachable: one step back from 2007-02-11 lands on it and
        // disables the back button.
        activity.prevDateButton.performClick();
        assertEquals("2007-02-10", activity.dateView.getText().toString());
        assertFalse(activity.prevDateButton.isEnabled());
        // Lets the reload started by the step finish before the test ends.
        settle();
    }

    @Test
    public void typeMenuSwitchesAndIgnoresUnknownItems() throws Exception {
        PopularActivity activity = open(0);
        pick(activity, POST_10_DAY);
        assertTrue(activity.onMenuItemClick(new RoboMenuItem(R.id.popular_week)));
        settle();
        assertEquals(activity.getString(R.string.popular_title_week), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.popular_week), activity.typeButton.getText().toString());
        // The week up to the day holds posts 4 to 10.
        assertEquals(7, activity.posts.size());
        // An item the type menu doesn't handle returns false and leaves the type at 1.
        assertFalse(activity.onMenuItemClick(new RoboMenuItem(R.id.select_all)));
        assertEquals(1, activity.query.type);
        // No asserts follow: these two calls need only run without throwing.
        activity.typeButton.performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.popular_type_menu));
    }

    @Test
    public void siteErrorShowsWithRetry() throws Exception {
        // A wrong key makes the load fail: retry shows, the content is hidden, and the site's
        // error text appears in the empty view.
        login("wrong");
        PopularActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.contentLayout.getVisibility());
        assertTrue(activity.emptyView.getText().toString(), activity.emptyView.getText().toString().contains("Invalid API key"));
        login(null);
        // Reloads the account after login(null), ahead of the retry that then succeeds.
        activity.prefs.reloadAccount();
        activity.retryButton.performClick();
        settle();
        assertEquals(View.GONE, activity.retryButton.getVisibility());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
    }

    @Test
    public void selectAllDownloadDeselectAndOpen() throws Exception {
        PopularActivity activity = open(0);
        pick(activity, POST_10_DAY);
        // Download with nothing selected only shows a toast.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.download_selected));
        assertEquals("No posts selected", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = activity.findViewById(R.id.popular_grid);
        // A post picked by hand is counted once by select all.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_image).performLongClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        assertEquals("1", activity.selectedCountView.getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.download_selected));
        settle();
        assertEquals("Downloaded 1 of 1 posts", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.deselect_all));
        assertEquals(View.GONE, activity.selectedCountView.getVisibility());

        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // After deselect all, a short tap opens the post rather than selecting it.
        cell.findViewById(R.id.cell_image).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // The tapped post reaches PostActivity through the static pendingPosts list.
        assertEquals(10, PostActivity.pendingPosts.get(0).id);
        // The info part of a cell opens the in-place preview instead.
        cell.findViewById(R.id.cell_info).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_container).getVisibility());
    }
}
