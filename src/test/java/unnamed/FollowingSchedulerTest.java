/*
 * Covers the background check for followed tags. FollowingScheduler.schedule registers a single
 * job. FollowingJobService.check compares each followed tag's stored last_id with the site's
 * posts, stores the newest id and posts a notification. The class extends SiteTest, so check runs
 * as SiteServer.USER against the local server's posts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import se.fenvefen.twais.FollowingJobService;
import site.SiteServer;

public class FollowingSchedulerTest extends SiteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scheduleSetsJob94174434WithItsNetworkType() {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The boolean argument picks the network type: true asks for an unmetered network, false
        // for any network.
        FollowingScheduler.schedule(context, true, SiteServer.USER, false);
        assertEquals(94174434, scheduler.getAllPendingJobs().get(0).getId());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, scheduler.getAllPendingJobs().get(0).getNetworkType());
        FollowingScheduler.schedule(context, false, SiteServer.USER, false);
        // Scheduling again replaces the job with the same id instead of adding a second one.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, scheduler.getAllPendingJobs().get(0).getNetworkType());
    }

    @Test
    public void jobRunStoresTheNewestPostsAndNotifies() {
        FollowingPostDao dao = FollowingPostDao.open(context);
        // wolf's posts are 1, 3, 5, 6, 7 and 8; fox's newest is 12.
        dao.database.helper.getWritableDatabase().execSQL("INSERT INTO FollowingPost (text, last_id) VALUES (?, ?), (?, ?)",
                new Object[]{"wolf", 6, "fox", 12});
        // Returns 2: wolf has posts 7 and 8 above its last_id of 6, and fox has nothing above 12.
        assertEquals(2, FollowingJobService.check(context, SiteServer.USER));
        try (Cursor followed = dao.all()) {
            followed.moveToFirst();
            // Column 2 holds the newest id seen; wolf moves from 6 to 8 and fox stays at 12.
            assertEquals(8, followed.getInt(2));
            followed.moveToNext();
            assertEquals(12, followed.getInt(2));
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(94174434);
        assertEquals("2 new posts", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("wolf", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        manager.cancelAll();
        // A second run finds nothing past the stored ids, so it returns 0 and posts no
        // notification.
        assertEquals(0, FollowingJobService.check(context, SiteServer.USER));
        assertEquals(0, shadowOf(manager).size());
    }
}
