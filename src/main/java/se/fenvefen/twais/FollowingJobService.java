/*
 * Runs the followed-tag check as a scheduled job and as a plain static call. onStartJob starts a
 * thread that runs check and then jobFinished. check goes through every stored tag row, asks the
 * site for that tag's posts, and counts the ids above the row's stored last id. It raises that
 * stored id to the newest id seen and collects the tags that had new posts. If any post is new, it
 * posts one notification, and tapping it opens MainActivity on the first such tag.
 */
package se.fenvefen.twais;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApiResponse;
import unnamed.AppSettings;
import unnamed.FollowingPostDao;
import unnamed.MessageBar;
import unnamed.RequestExecutor;
import unnamed.SearchRequest;

/** The job FollowingScheduler schedules: looks for posts newer than the newest seen of each followed tag. */
public final class FollowingJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // The network work runs off the main thread; returning true tells the system the job is
        // still running until jobFinished is called.
        new Thread(() -> {
            check(this, params.getExtras().getString("user"));
            // false asks the system not to retry this run.
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true asks the system to reschedule the job when it is stopped before jobFinished; the
        // worker thread is not interrupted here.
        return true;
    }

    /**
     * Asks the site for each followed tag's newest posts, stores the newest id and posts one
     * notification naming the tags with new posts; returns how many posts are new. A tag the site
     * can't answer for is tried again next time.
     */
    public static int check(Context context, String user) {
        RequestExecutor executor = new RequestExecutor(new AppSettings(context));
        FollowingPostDao dao = FollowingPostDao.open(context);
        ArrayList<String> tags = new ArrayList<>();
        int count = 0;
        // Columns as read below: 0 the row id, 1 the tag, 2 the last post id seen for it.
        try (Cursor followed = dao.all()) {
            while (followed.moveToNext()) {
                SearchRequest request = new SearchRequest("/posts.json?", "GET");
                request.setTags(Collections.singletonList(followed.getString(1)));
                int lastId = followed.getInt(2);
                int newest = lastId;
                int fresh = 0;
                try {
                    ApiResponse response = executor.send(request);
                    // A non-200 answer, or one with no JSON body, counts as no posts, so the tag's
                    // stored id stays as it is.
                    JSONArray posts = response.code == 200 && response.body != null ? response.body.getJSONArray("posts") : new JSONArray();
                    for (int i = 0; i < posts.length(); i++) {
                        int id = posts.getJSONObject(i).getInt("id");
                        // Example: stored last id 100 and ids 105, 103, 99 give fresh 2 and newest
                        // 105.
                        fresh += id > lastId ? 1 : 0;
                        newest = Math.max(newest, id);
                    }
                } catch (IOException | JSONException e) {
                    // Only this tag is skipped; the count it had built so far is dropped because
                    // it is never added to count.
                    continue;
                }
                if (fresh > 0) {
                    count += fresh;
                    // newest starts at lastId, so the stored id only ever moves up, and only when
                    // a new post was seen.
                    dao.setLastId(followed.getLong(0), newest);
                    tags.add(followed.getString(1));
                }
            }
        }
        MessageBar.logger(context).log("Following checked for " + user + ": " + count + " new");
        if (count > 0) {
            // Only the first tag with new posts is opened; the others appear only in the text.
            // FLAG_UPDATE_CURRENT lets request code 0 carry the latest extras.
            Intent open = new Intent(context, MainActivity.class).putExtra("tags", tags.get(0)).putExtra("noti", true);
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.createNotificationChannel(new NotificationChannelCompat.Builder("following", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(context.getString(R.string.following_channel)).build());
            // A fixed id, so each run replaces the earlier notification instead of adding another.
            manager.notify(94174434, new NotificationCompat.Builder(context, "following")
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setContentTitle(context.getResources().getQuantityString(R.plurals.following_new_posts, count, count))
                    .setContentText(String.join(", ", tags))
                    .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build());
        }
        return count;
    }
}
