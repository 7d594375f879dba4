/*
 * Robolectric tests of the pool screen against the site that SiteTest sets up. open() builds
 * PoolActivity from an intent and settles, pool() carries the pool id in extra i as an int or a
 * String, and ids() reads the loaded posts' ids in list order. Tests then act through grid cells
 * with press(), the bottom bar, the options menu and activity results. They check toasts, badges,
 * saved files and settings.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.SiteTest;

public class PoolActivityTest extends SiteTest {
    private PoolActivity open(Intent intent) throws InterruptedException {
        PoolActivity activity = Robolectric.buildActivity(PoolActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static Intent pool(Object id) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The cast picks putExtra(String, int) or putExtra(String, String), so both extra types
        // get tested; any id that is neither an Integer nor a String makes the cast throw.
        return id instanceof Integer ? intent.putExtra("i", (int) id) : intent.putExtra("i", (String) id);
    }

    private static List<Integer> ids(PoolActivity activity) {
        return activity.posts.stream().map(post -> post.id).collect(Collectors.toList());
    }

    private static void press(PoolActivity activity, int position, boolean longPress) {
        RecyclerView grid = activity.findViewById(R.id.poolView);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so only
        // laid-out positions can be pressed.
        View image = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cell_image);
        if (longPress) {
            image.performLongClick();
        } else {
            image.performClick();
        }
    }

    @Test
    public void poolOpensByIdOrLinkWithInfoAndPostsInPoolOrder() throws Exception {
        PoolActivity activity = open(pool(1));
        // Posts come in pool order, not id order.
        assertEquals(Arrays.asList(7, 6, 11), ids(activity));
        String info = activity.titleText.getText().toString();
        assertTrue(info, info.contains("Forest walk") && info.contains("3 posts"));
        assertEquals(View.GONE, activity.subtitleText.getVisibility());
        assertEquals(Arrays.asList(2, 12), ids(open(pool("2"))));
        assertEquals(Arrays.asList(2, 12), ids(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/pools/2")))));
        // A link to another pool that reaches the open screen shows that pool.
        ActivityController<PoolActivity> controller = Robolectric.buildActivity(PoolActivity.class, pool(1)).setup();
        settle();
        // newIntent delivers the link to the running activity rather than building a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/pools/2")));
        settle();
        assertEquals(Arrays.asList(2, 12), ids(controller.get()));

        // A link whose id is not a number is refused with a toast, and a plain MAIN intent with no
        // id just finishes.
        assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://e6ai.net/pools/x"))).isFinishing());
        assertEquals("Not a valid URL", ShadowToast.getTextOfLatestToast());
        assertTrue(open(new Intent(Intent.ACTION_MAIN)).isFinishing());
    }

    @Test
    public void selectionShowsOnTheBarAndDownloadSavesIt() throws Exception {
        PoolActivity activity = open(pool(1));
        activity.downloadSelected();
        assertEquals("No posts selected", ShadowToast.getTextOfLatestToast());
        // A long press starts the selection on post 6. Once one post is selected, a short press on
        // post 11 adds it, so the badge count is 2.
        press(activity, 1, true);
        press(activity, 2, false);
        assertEquals(2, activity.bottomNav.getBadge(R.id.nav_download).getNumber());
        assertTrue(activity.bottomNav.getMenu().findItem(R.id.nav_clear_selection).isVisible());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "6.png");
        // Deleting the file first makes the exists() check below prove that this download wrote
        // post 6's file.
        saved.delete();
        activity.bottomNav.getMenu().performIdentifierAction(R.id.nav_download, 0);
        settle();
        assertTrue(saved.exists());
        assertEquals("Downloaded 2 of 2 posts", ShadowToast.getTextOfLatestToast());
        // Pressing the selected cells again removes them; with none left, the badge goes and the
        // clear item hides.
        press(activity, 1, true);
        press(activity, 2, true);
        assertNull(activity.bottomNav.getBadge(R.id.nav_download));
        assertFalse(activity.bottomNav.getMenu().findItem(R.id.nav_clear_selection).isVisible());
        // Back clears a selection before it leaves.
        press(activity, 0, true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.selectedPosts.isEmpty() && !activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareIgnoreAndRefresh() throws Exception {
        PoolActivity activity = open(pool(1));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.open_in_e6_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, so the text is read from the intent it wraps in
        // EXTRA_INTENT.
        assertEquals("https://e6ai.net/pools/1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        settings.editor().putBoolean("post_disable_share", true).commit();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.open_in_e6_app));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.share_is_disabled), ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.pool_ignore_all));
        assertEquals(activity.getString(R.string.pool_blacklisted), ShadowToast.getTextOfLatestToast());
        // The first pick adds pool:1 to the blacklist setting, and the second takes it off again.
        assertEquals("pool:1", settings.prefs().getString("blacklist", ""));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.pool_ignore_all));
        assertEquals(activity.getString(R.string.pool_unblacklisted), ShadowToast.getTextOfLatestToast());

        MenuItem refresh = new RoboMenuItem(R.id.refresh_posts);
        activity.onOptionsItemSelected(refresh);
        // Refresh disables its item and empties the list at once; the item comes back on only
        // after the reload has settled.
        assertFalse(refresh.isEnabled());
        assertEquals(0, activity.posts.size());
        settle();
        assertTrue(refresh.isEnabled());
        assertEquals(Arrays.asList(7, 6, 11), ids(activity));
        assertTrue(activity.titleText.getText().toString().contains("Forest walk"));
    }

    @Test
    public void pinFirstThenATapOpensThePost() throws Exception {
        settings.editor().putBoolean("pin_enabled", true).commit();
        PoolActivity activity = open(pool(1).putExtra("noti", true));
        // pin_enabled together with extra noti asks for the PIN before anything else.
        assertEquals(PinCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Feeds PinCodeActivity's result codes by hand: 22 (right PIN) keeps the pool open, and 23
        // (back), below, finishes it.
        activity.onActivityResult(2, 22, null);
        assertFalse(activity.isFinishing());

        press(activity, 1, false);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // The post screen gets the pool's posts in pendingPosts, so index 1 holds the tapped post
        // 6.
        assertEquals(6, PostActivity.pendingPosts.get(1).id);

        activity.onActivityResult(2, 23, null);
        assertTrue(activity.isFinishing());
    }
}
