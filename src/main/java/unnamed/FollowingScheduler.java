/*
 * Builds and registers the periodic job that checks the followed tags, then reports it. The job
 * runs FollowingJobService, carries the user name in its extras and waits for the network type the
 * caller picks.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.concurrent.TimeUnit;

import se.fenvefen.twais.FollowingJobService;
import se.fenvefen.twais.R;

/** Schedules the hourly check of the followed tags (job 94174434, the id MainActivity looks for). */
public final class FollowingScheduler {
    /**
     * The job id is fixed, so JobScheduler replaces any job already scheduled under it rather than
     * adding a second one. The log line is always written; notify only decides whether the user
     * also sees a message.
     */
    public static void schedule(Context context, boolean onlyWifi, String user, boolean notify) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("user", user);
        // With onlyWifi the job waits for an unmetered network; otherwise any connection will do.
        JobInfo job = new JobInfo.Builder(94174434, new ComponentName(context, FollowingJobService.class))
                .setRequiredNetworkType(onlyWifi ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .setExtras(extras)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
        MessageBar.logger(context).log("Job scheduled");
        if (notify) {
            MessageBar.of(context).show(context.getString(R.string.following_scheduled), false);
        }
    }
}
