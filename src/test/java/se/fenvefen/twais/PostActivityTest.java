/*
 * Robolectric tests of the post viewer, which pages through posts handed over in the static
 * PostActivity.pendingPosts. open() fetches the posts by id through post(), stores them there
 * before the activity is built, passes the start index as extra pos and settles. page() finds the
 * view holder of the current page, and snack() clicks a button and polls for that page's snackbar.
 * The tests check media loading, paging through tap zones and past the ends, favourites, votes,
 * saving and sharing. They also check description and status texts, fullscreen, and opening by
 * link.
 */
package se.fenvefen.twais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;
import unnamed.GifViewHolder;
import unnamed.ImageViewHolder;
import unnamed.MediaLoadTask;
import unnamed.Post;
import unnamed.PostViewHolder;
import unnamed.SiteTest;
import unnamed.VideoViewHolder;

/**
 * Native graphics decode the real media, which the image width and GIF drawable checks below rely
 * on; the screen is fixed at 360x640 dp, xhdpi.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostActivityTest extends SiteTest {
    private List<Post> fetch(int... ids) throws Exception {
        List<Post> posts = new ArrayList<>();
        for (int id : ids) {
            posts.add(post(id));
        }
        return posts;
    }

    private PostActivity open(int pos, int... ids) throws Exception {
        // Set before the activity is built; the order of the ids becomes the page order.
        PostActivity.pendingPosts = fetch(ids);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("pos", pos)).setup().get();
        settle();
        return activity;
    }

    private static PostViewHolder page(PostActivity activity) {
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, so the holder is
        // looked up there by the current item.
        RecyclerView list = (RecyclerView) activity.pager.getChildAt(0);
        return (PostViewHolder) list.findViewHolderForAdapterPosition(activity.pager.getCurrentItem());
    }

    /** Clicks, then waits (3 s at most) for the page's snackbar to say the text. */
    private static void snack(PostViewHolder holder, View button, String text) throws Exception {
        button.performClick();
        String shown = null;
        for (int i = 0; i < 30 && !text.equals(shown); i++) {
            // Thread.sleep gives background work real time, and SystemClock.sleep moves the looper
            // clock on; 30 rounds of 100 ms make the 3 s limit.
            Thread.sleep(100);
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup anchor = (ViewGroup) holder.snackbarAnchor;
            // The newest snackbar is the anchor's last child; null means none is shown yet.
            View bar = anchor.getChildAt(anchor.getChildCount() - 1);
            shown = bar == null ? null : ((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        }
        assertEquals(text, shown);
    }

    @Test
    public void longPressOnAnImageShowsItsNotes() throws Exception {
        PostActivity activity = open(0, 10);
        ((ImageViewHolder) page(activity)).imageView.performLongClick();
        assertEquals(NotesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, NotesActivity.pendingPost.id);
        // Cleared because the field is static and would otherwise carry into other tests.
        NotesActivity.pendingPost = null;
    }

    private static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    @Test
    public void browsesImageGifAndVideoThenReportsTheEnds() throws Exception {
        // Posts 1, 4 and 5 come up as image, GIF and video pages, as the casts below require.
        PostActivity activity = open(0, 1, 4, 5);
        ImageViewHolder image = (ImageViewHolder) page(activity);
        // The file was cached, then read by the zoomable view.
        assertNotNull(MediaLoadTask.cachedFile(activity.posts.get(0), activity));
        assertEquals(View.VISIBLE, image.imageFull.getVisibility());
        assertEquals(64, image.imageFull.getSWidth());
        assertEquals("#1", image.idView.getText().toString());
        assertEquals("1 / 3", image.positionView.getText().toString());
        // zoneD moves from page 0 to 1 and zoneB from 1 to 2: both step forward.
        click(image.zoneD);
        GifViewHolder gif = (GifViewHolder) page(activity);
        assertEquals(View.VISIBLE, gif.gifImage.getVisibility());
        assertNotNull(gif.gifImage.getDrawable());
        click(gif.zoneB);
        VideoViewHolder video = (VideoViewHolder) page(activity);
        assertEquals(2, activity.pager.getCurrentItem());
        click(video.videoThumb);
        // The tap on the thumbnail attaches the adapter's player for position 2 to this page's
        // view.
        assertSame(activity.adapter.players.get(2), video.videoPlayer.getPlayer());
        assertEquals(View.VISIBLE, video.videoPlayer.getVisibility());
        // Past the last post: 999 so the grid goes on with its next page.
        click(video.zoneD);
        assertEquals(999, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A start index of -999 opens on page 0, and zoneA there goes back past the first post and
        // returns -999.
        activity = open(-999, 1, 4);
        assertEquals(0, activity.pager.getCurrentItem());
        click(page(activity).zoneA);
        assertEquals(-999, shadowOf(activity).getResultCode());
    }

    @Test
    public void edgeWrapsAroundWhenSet() throws Exception {
        settings.editor().putBoolean("post_wrap_around", true).commit();
        // Start index 999 is past the end and opens the last page, 2. With wrap-around, zoneD from
        // there goes to 0, zoneC from 0 goes back to 2, and nothing finishes.
        PostActivity activity = open(999, 1, 2, 3);
        assertEquals(2, activity.pager.getCurrentItem());
        click(page(activity).zoneD);
        assertEquals(0, activity.pager.getCurrentItem());
        click(page(activity).zoneC);
        assertEquals(2, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void favouriteAddsRemovesAndKeepsCountOn423() throws Exception {
        login(SiteServer.API_KEY);
        PostActivity activity = open(0, 10);
        PostViewHolder holder = page(activity);
        Post post = activity.posts.get(0);
        int count = post.favCount;
        // Adding a favourite raises the shown count by one from the post's starting favCount.
        snack(holder, holder.favoriteButton, "Added to favourites");
        assertTrue(post.favorited);
        assertEquals(String.valueOf(count + 1), holder.favCountView.getText().toString());
        // The site has it already: 423 marks it favourite without counting it again.
        post.favorited = false;
        snack(holder, holder.favoriteButton, "Already in your favourites");
        assertTrue(post.favorited);
        assertEquals(String.valueOf(count + 1), holder.favCountView.getText().toString());
        // Removing drops the count back to its first value.
        snack(holder, holder.favoriteButton, "Removed from favourites");
        assertFalse(post.favorited);
        assertEquals(String.valueOf(count), holder.favCountView.getText().toString());
    }

    @Test
    public void refusedRequestsOfferTheLogin() throws Exception {
        PostActivity activity = open(0, 10);
        PostViewHolder holder = page(activity);
        // Without a login the favourite is refused and the post stays unmarked; the snackbar's
        // action opens the login screen.
        snack(holder, holder.favoriteButton, "You need to log in for that");
        assertFalse(activity.posts.get(0).favorited);
        ViewGroup anchor = (ViewGroup) holder.snackbarAnchor;
        anchor.getChildAt(anchor.getChildCount() - 1).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("wrong");
        // A wrong key is refused the same way, and the upvote button is usable again afterwards.
        activity.settings.reloadAccount();
        snack(holder, holder.upvoteButton, "You need to log in for that");
        assertTrue(holder.upvoteButton.isEnabled());
    }

    @Test
    public void votesSetIconsScoresAndTheirTypes() throws Exception {
        login(SiteServer.API_KEY);
        settings.editor().putBoolean("post_action_upvote_on_fav", true).commit();
        PostActivity activity = open(0, 12, 7);
        PostViewHolder holder = page(activity);
        Post post = activity.posts.get(0);
        int up = post.score.up;
        snack(holder, holder.upvoteButton, "Upvoted");
        assertTrue(post.upvoted);
        // The up score text is the post's score.up plus the new vote.
        assertEquals(String.valueOf(up + 1), holder.upScore.getText().toString());
        // A second upvote takes the vote back, and the downvote is then set on its own.
        snack(holder, holder.upvoteButton, "Upvote removed");
        assertFalse(post.upvoted);
        snack(holder, holder.downvoteButton, "Downvoted");
        assertTrue(post.downvoted);
        // A long press favourites and upvotes with a vote that is never taken back.
        holder.favoriteButton.performLongClick();
        settle();
        assertTrue(post.upvoted && post.favorited);
        // Favouriting upvotes too when post_action_upvote_on_fav is set.
        click(holder.zoneD);
        Post next = activity.posts.get(1);
        click(page(activity).favoriteButton);
        assertTrue(next.favorited && next.upvoted);
    }

    @Test
    public void savesAndSharesUnlessSharingIsOff() throws Exception {
        PostActivity activity = open(0, 3);
        PostViewHolder holder = page(activity);
        snack(holder, holder.saveButton, "Saving the post");
        // Saving writes the post's file, named by its id, to the public Downloads directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "3.png").exists());
        click(holder.shareButton);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent, whose text is the post's link on the configured
        // site.
        assertEquals(settings.getBaseUrl() + "/posts/3", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.editor().putBoolean("post_disable_share", true).commit();
        click(holder.shareButton);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sharing is disabled in the settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void descriptionToggleTagsAndStatusTexts() throws Exception {
        // Restricted mode is on, so post 3's page reports itself hidden.
        settings.editor().putBoolean("general_restricted", true).commit();
        PostActivity activity = open(0, 1, 3, 9);
        PostViewHolder holder = page(activity);
        // Over 120 characters: the toggle shows, open at first, and closes to three lines.
        assertEquals(View.VISIBLE, holder.expandButtonText.getVisibility());
        assertEquals(Integer.MAX_VALUE, holder.description.getMaxLines());
        click(holder.expandButtonText);
        assertEquals(3, holder.description.getMaxLines());
        assertEquals("Show more", holder.expandButtonText.getText().toString());
        // Tags are joined with a comma and a space.
        assertEquals("forest, wolf, lumen", holder.tagsView.getText().toString());
        // A post shown normally has no status line.
        assertEquals(View.GONE, holder.statusLayout.getVisibility());
        click(holder.zoneD);
        assertEquals("Not shown: hidden in restricted mode", page(activity).statusText.getText().toString());
        // Post 3 has no description toggle.
        assertEquals(View.GONE, page(activity).expandButtonText.getVisibility());
        click(page(activity).zoneD);
        assertEquals("Not shown: deleted", page(activity).statusText.getText().toString());
    }

    @Test
    public void mediaTapTogglesFullscreenOnEveryPage() throws Exception {
        PostActivity activity = open(0, 2, 3);
        ImageViewHolder holder = (ImageViewHolder) page(activity);
        click(holder.imageFull);
        // A tap on the media sets both fullscreen and fullscreenFlag and moves the image view into
        // the overlay layout.
        assertTrue(activity.adapter.fullscreen);
        assertTrue(activity.adapter.fullscreenFlag.get());
        // The cast reads imageView as declared on PostViewHolder, since Java binds field access to
        // the static type.
        assertSame(holder.overlayLayout, ((PostViewHolder) holder).imageView.getParent());
        assertEquals(View.VISIBLE, holder.overlayLayout.getVisibility());
        click(holder.zoneD);
        ImageViewHolder next = (ImageViewHolder) page(activity);
        // The next page opens in fullscreen too, since the state is held by the adapter.
        assertEquals(View.VISIBLE, next.overlayLayout.getVisibility());
        click(next.imageView);
        // A tap on the image view leaves fullscreen and puts the view back in the body container.
        assertFalse(activity.adapter.fullscreenFlag.get());
        assertSame(next.bodyContainer, ((PostViewHolder) next).imageView.getParent());
    }

    @Test
    public void linkFetchesThePostOrFinishes() throws Exception {
        // With link set, the post is fetched by the id in extra id; here that is post 7, whose
        // parent is 6.
        PostActivity activity = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("id", 7).putExtra("link", true)).setup().get();
        settle();
        assertEquals(7, activity.posts.get(0).id);
        assertEquals("Parent: 6", page(activity).reportButton.getText().toString());
        // Post 99 cannot be fetched, so that screen shows a failure toast and finishes.
        Activity failed = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("id", 99).putExtra("link", true)).setup().get();
        settle();
        assertTrue(failed.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to get post"));
    }
}
