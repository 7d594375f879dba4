/*
 * Holds a kind code and two untyped operands, arg and extra. run switches on the kind to do one of
 * many small, unrelated jobs: forwarding an ad callback, inserting a log row, detecting the
 * network type, updating the views of several activities, relaying player, caption and analytics
 * events, recovering a scheduler, and signalling task completion. Each case casts arg and extra to
 * the types it expects. The caller must therefore pair each kind with matching operands, or run
 * fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.C;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.extractor.SeekMap;
import androidx.media3.ui.PlayerView;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.mediation.MaxAd;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;

import org.json.JSONException;

import se.fenvefen.twais.NotesActivity;
import se.fenvefen.twais.PoolActivity;
import se.fenvefen.twais.PopularActivity;
import se.fenvefen.twais.PostActivity;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run. Any value without its own case, 29 included, falls to default,
     * which expects a PlayerEventRelay and DecoderCounters.
     */
    public final int kind;
    public final Object arg;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediationServiceImpl.b.a((MediationServiceImpl.b) this.arg, (MaxAd) this.extra);
                return;
            case 1:
                LogDao logDao = (LogDao) this.extra;
                // The entry is stamped with the time run executes, not the time the task was
                // created. It is written through a database block of kind 7.
                AsyncUtils.runInDatabase(logDao.database, false, true, new DatabaseBlock(7, logDao, new LogEntry[]{new LogEntry((String) this.arg, System.currentTimeMillis())}));
                return;
            case 2:
                NetworkTypeObserver networkObserver = (NetworkTypeObserver) this.arg;
                Context observerContext = (Context) this.extra;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // A new BroadcastHandler of kind 4 wraps the observer, so every connectivity
                // broadcast on this context reaches it.
                observerContext.registerReceiver(new BroadcastHandler(networkObserver, 4), intentFilter);
                return;
            case 3:
                BroadcastHandler handler = (BroadcastHandler) this.arg;
                Context handlerContext = (Context) this.extra;
                NetworkTypeObserver observer = (NetworkTypeObserver) handler.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) handlerContext.getSystemService("connectivity");
                // Map the active connection to a network type code.
                int networkType = 0;
                // Without a ConnectivityManager the code stays 0. A SecurityException while
                // reading network info is swallowed, and the code keeps whatever was set before
                // the throw.
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives code 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            // Type 1 gives 2, type 6 gives 5 and type 9 gives 7. Types 0, 4 and 5
                            // are refined by subtype, and any other type gives 8. Example: type 9
                            // gives 7.
                            if (type == 1) {
                                networkType = 2;
                            } else if (type != 0 && type != 4 && type != 5) {
                                if (type != 6) {
                                    networkType = type != 9 ? 8 : 7;
                                } else {
                                    networkType = 5;
                                }
                            } else {
                                // Subtype 13 gives 5 and 18 gives 2. Subtype 20 gives 9 on API 29
                                // and later, otherwise 0. Subtypes 1 and 2 give 3, the listed
                                // subtypes from 3 to 17 give 4, and anything else gives 6.
                                // Example: subtype 15 gives 4.
                                int subtype = activeNetworkInfo.getSubtype();
                                if (subtype != 13) {
                                    if (subtype != 18) {
                                        if (subtype != 20) {
                                            switch (subtype) {
                                                case 1:
                                                case 2:
                                                    networkType = 3;
                                                    break;
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 14:
                                                case 15:
                                                case 17:
                                                    networkType = 4;
                                                    break;
                                                default:
                                                    networkType = 6;
                                                    break;
                                            }
                                        } else {
                                            networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                                        }
                                    } else {
                                        networkType = 2;
                                    }
                                } else {
                                    networkType = 5;
                                }
                            }
                        }
                    } catch (SecurityException ignored) {
                    }
                }
                // On API 31 and later, code 5 is not reported directly. A display info callback
                // for the observer is registered and then removed, and in that path
                // updateNetworkType is not called here.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) handlerContext.getSystemService("phone");
                        // Dereferencing a null TelephonyManager throws here, inside the try. The
                        // catch then falls back to reporting 5.
                        telephonyManager.getClass();
                        DisplayInfoCallback callback = new DisplayInfoCallback(observer, 0);
                        telephonyManager.registerTelephonyCallback(observer.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        return;
                    } catch (RuntimeException ignored) {
                        observer.updateNetworkType(5);
                        return;
                    }
                } else {
                    observer.updateNetworkType(networkType);
                    return;
                }
            case 4:
                NotesActivity notesActivity = (NotesActivity) this.arg;
                Exception error = (Exception) this.extra;
                // Shows the error text and closes the notes screen.
                MessageBar.of(notesActivity).show("Error: " + error.getMessage(), true);
                notesActivity.finish();
                return;
            case 5:
                ErrorMessages errorMessages = (ErrorMessages) this.arg;
                BaseActivity baseActivity = (BaseActivity) this.extra;
                String message = errorMessages.errorMessage;
                // A null message shows the generic text. A message containing "=403", "=503" or
                // "401" (this last one without '=') resets the repository status to 0, offers the
                // dialog and shows the formatted error.
                if (message == null) {
                    errorMessages.binding.errorText.setText(baseActivity.getString(2132017857));
                } else if (message.contains("=403") || errorMessages.errorMessage.contains("=503") || errorMessages.errorMessage.contains("401")) {
                    PostRepository.getInstance().setStatus(0);
                    // The flag is static and shared, so only the first caller to flip it shows the
                    // dialog, even across activities.
                    if (ErrorMessages.authDialogShown.compareAndSet(false, true)) {
                        DialogAction dialogAction = new DialogAction(18);
                        // No dialog is shown on a finishing or destroyed activity, because showing
                        // a dialog there would fail. The flag stays set anyway.
                        if (!ActivityUtils.isFinishingOrDestroyed(baseActivity)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, 0).setTitle(baseActivity.getString(2132017860));
                            String dialogMessage = baseActivity.getString(2132017859);
                            builder.setMessage(dialogMessage);
                            builder.setCancelable(false);
                            builder.setPositiveButton(baseActivity.getString(2132017854), new ClickAction(10, dialogAction, baseActivity));
                            builder.setNegativeButton(baseActivity.getString(2132017600), new ClickHandler(dialogAction, 7));
                            builder.show();
                        }
                    }
                    errorMessages.binding.errorText.setText(baseActivity.getString(2132017864, errorMessages.errorMessage));
                } else {
                    // For other errors on page 1, one retry search is fired: an empty tag list,
                    // limit 75 and page 1. The shared searchStarted flag lets it happen at most
                    // once.
                    if (errorMessages.page == 1 && ErrorMessages.searchStarted.compareAndSet(false, true)) {
                        RequestExecutor requestExecutor = errorMessages.requestExecutor;
                        SearchRequest request = new SearchRequest(errorMessages.query, errorMessages.mode);
                        request.setTags(new ArrayList<>(1));
                        request.limit = 75;
                        request.page = Math.max(1, 1);
                        requestExecutor.execute(request, (BaseActivity) errorMessages.activityRef.get(), new SearchCallback(errorMessages));
                    }
                    errorMessages.binding.errorText.setText(baseActivity.getString(2132017864, errorMessages.errorMessage));
                }
                int emptyVisibility = 8;
                // Visibility values follow View: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. Error
                // views appear only with an error. The progress bar is hidden once loading has
                // finished or an error exists.
                errorMessages.binding.errorText.setVisibility(errorMessages.hasError ? 0 : 8);
                errorMessages.binding.errorImage.setVisibility(errorMessages.hasError ? 0 : 8);
                errorMessages.binding.progressBar.setVisibility((errorMessages.loaded || errorMessages.hasError) ? 8 : 0);
                ListBinding binding = errorMessages.binding;
                // The empty text is shown only when loading finished without error and with no
                // posts.
                if (errorMessages.posts.isEmpty() && !errorMessages.hasError && errorMessages.loaded) {
                    emptyVisibility = 0;
                }
                binding.emptyText.setVisibility(emptyVisibility);
                return;
            case 6:
                ((android.widget.ImageView) ((PlayerView) this.arg).findViewById(androidx.media3.ui.R.id.exo_image)).setImageBitmap((Bitmap) this.extra);
                return;
            case 7:
                PoolActivity poolActivity = (PoolActivity) this.arg;
                List<Post> newPosts = (AbstractList) this.extra;
                poolActivity.progressBar.setVisibility(8);
                int startSize = poolActivity.posts.size();
                // New posts are appended only if not already present, checked with contains and a
                // linear scan. Example: with 3 existing posts and 5 incoming, 2 of them
                // duplicates, the size goes from 3 to 6 and notifyItemRangeInserted(3, 3) is
                // called.
                for (Post post : newPosts) {
                    if (!poolActivity.posts.contains(post)) {
                        poolActivity.posts.add(post);
                    }
                }
                poolActivity.adapter.notifyItemRangeInserted(startSize, poolActivity.posts.size() - startSize);
                // Posts a LoadingToggle with false to the UI thread after the insert.
                poolActivity.runOnUiThread(new LoadingToggle(poolActivity, false, 5));
                return;
            case 8:
                PoolActivity infoActivity = (PoolActivity) this.arg;
                PoolInfo pool = (PoolInfo) this.extra;
                TextView infoText = infoActivity.titleText;
                Object[] formatArgs = new Object[5];
                formatArgs[0] = infoActivity.poolId;
                formatArgs[1] = pool.title;
                formatArgs[2] = pool.creator;
                formatArgs[3] = pool.postCount;
                // updatedAt is read as milliseconds since the epoch and formatted with the UK
                // locale. The five arguments fill the title format string.
                formatArgs[4] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date(pool.updatedAt));
                infoText.setText(infoActivity.getString(2132017898, formatArgs));
                return;
            case 9:
                PopularActivity popularActivity = (PopularActivity) this.arg;
                String failure = (String) this.extra;
                // A null failure shows the generic text, otherwise the formatted failure. The
                // content is made INVISIBLE rather than GONE, so it keeps its layout space.
                if (failure == null) {
                    popularActivity.emptyView.setText(popularActivity.getString(2132017857));
                } else {
                    popularActivity.emptyView.setText(popularActivity.getString(2132017864, failure));
                }
                popularActivity.progressBar.setVisibility(8);
                popularActivity.emptyView.setVisibility(0);
                popularActivity.retryButton.setVisibility(0);
                popularActivity.contentLayout.setVisibility(4);
                return;
            case 10:
                PopularActivity dateActivity = (PopularActivity) this.arg;
                ArrayList popularPosts = (ArrayList) this.extra;
                dateActivity.progressBar.setVisibility(8);
                dateActivity.emptyView.setVisibility(8);
                dateActivity.retryButton.setVisibility(8);
                // Results are appended to the existing list, not swapped in. With an empty result
                // the content still becomes visible and a short message is shown.
                dateActivity.posts.addAll(popularPosts);
                dateActivity.adapter.notifyDataSetChanged();
                dateActivity.contentLayout.setVisibility(0);
                if (popularPosts.size() == 0) {
                    MessageBar.of(dateActivity).show("No posts for this date", false);
                    return;
                }
                return;
            case 11:
                PostActivity postActivity = (PostActivity) this.arg;
                SwipeRequest swipeRequest = (SwipeRequest) this.extra;
                // A finishing or destroyed activity gets no move and no done() call.
                if (!postActivity.isFinishing() && !postActivity.isDestroyed()) {
                    boolean backwards = swipeRequest.backwards;
                    boolean wrapAround = swipeRequest.wrapAround;
                    int target = 0;
                    // Going forward from the last page jumps to 0 when wrapping, otherwise it
                    // reports the end and does not move. Going back from page 0 jumps to the last
                    // page when wrapping, otherwise it reports the start. Any other case moves one
                    // page. Example: 5 posts, current 4, forward with wrap gives 0.
                    if (!backwards && postActivity.pager.getCurrentItem() == postActivity.posts.size() - 1) {
                        if (!wrapAround) {
                            postActivity.onEdgeReached(true);
                            target = -1;
                        }
                    } else if (!backwards || postActivity.pager.getCurrentItem() != 0) {
                        target = postActivity.pager.getCurrentItem() + (!backwards ? 1 : -1);
                    } else if (wrapAround) {
                        target = postActivity.posts.size() - 1;
                    } else {
                        postActivity.onEdgeReached(false);
                        target = -1;
                    }
                    if (target >= 0) {
                        postActivity.pager.setCurrentItem(target, true);
                    }
                    // done() runs after every handled request, including ones that hit an edge
                    // without moving.
                    swipeRequest.done();
                    return;
                }
                return;
            case 12:
                PostActivity failedActivity = (PostActivity) this.arg;
                JSONException jsonException = (JSONException) this.extra;
                MessageBar.of(failedActivity).show("Failed to get post: " + jsonException, true);
                failedActivity.finish();
                return;
            case 13:
                Post openedPost = (Post) this.arg;
                BaseActivity hostActivity = (BaseActivity) this.extra;
                // Saves the post through the activity and then asks EventRelay to refresh it.
                openedPost.save(hostActivity);
                EventRelay.refresh(hostActivity);
                return;
            case 14:
                MessageBar.of((BaseActivity) this.arg).show("Failed to get random post: " + ((Exception) this.extra), false);
                return;
            case 15:
                ListenerRegistry registry = (ListenerRegistry) this.arg;
                RegistryEvent registryEvent = (RegistryEvent) this.extra;
                // Listeners are called while the lock is held, and the count is taken before the
                // loop. A listener added during the loop is therefore not called in this pass.
                synchronized (registry.lock) {
                    ArrayList listeners = registry.listeners;
                    int count = listeners.size();
                    int index = 0;
                    while (index < count) {
                        Object entry = listeners.get(index);
                        index++;
                        ((RegistryListener) entry).onEvent(registryEvent, false);
                    }
                }
                return;
            case 16:
                MediaPeriod period = (MediaPeriod) this.arg;
                SeekMap seekMap = (SeekMap) this.extra;
                // When headers is non-null, an unseekable map with unset duration is stored
                // instead. durationUs still comes from the incoming map either way.
                period.seekMap = period.headers == null ? seekMap : new SeekMap.Unseekable(C.TIME_UNSET);
                period.durationUs = seekMap.getDurationUs();
                int dataType = 1;
                // Live means the length is unknown and the map has no duration. Live sets data
                // type 7, anything else 1.
                boolean isLive = !period.lengthKnown && seekMap.getDurationUs() == C.TIME_UNSET;
                period.isLive = isLive;
                if (isLive) {
                    dataType = 7;
                }
                period.dataType = dataType;
                // Once prepared, the callback gets the refreshed source info. Before that, this
                // may complete preparation.
                if (period.prepared) {
                    period.callback.onSourceInfoRefreshed(period.durationUs, seekMap, isLive);
                    return;
                } else {
                    period.maybeFinishPrepare();
                    return;
                }
            case 17:
                PostRepository postRepository = (PostRepository) this.arg;
                ScheduledFuture scheduledFuture = (ScheduledFuture) this.extra;
                try {
                    // get blocks until the scheduled task ends. If it failed or the wait was
                    // interrupted, the error is reported, the executor is replaced with a new
                    // single-thread scheduled pool and the scheduler is started again.
                    scheduledFuture.get();
                    return;
                } catch (ExecutionException | InterruptedException e) {
                    CrashReporter.report(e);
                    e.printStackTrace();
                    ((ScheduledExecutorService) postRepository.executor).shutdownNow();
                    postRepository.executor = Executors.newScheduledThreadPool(1);
                    postRepository.startScheduler();
                    return;
                }
            case 18:
                RemoteStore remoteStore = (RemoteStore) this.arg;
                NetworkStatus status = (NetworkStatus) this.extra;
                OnlineStateTracker stateTracker = (OnlineStateTracker) remoteStore.onlineStateTracker;
                // Streams restart only when the reported reachability disagrees with the tracker
                // state and network use is allowed. Reachable while in state 2, or unreachable
                // while in state 3, is left alone.
                if (!(status.equals(NetworkStatus.REACHABLE) && States.is(stateTracker.state, 2))
                        && !(status.equals(NetworkStatus.UNREACHABLE) && States.is(stateTracker.state, 3))
                        && remoteStore.canUseNetwork) {
                    Logger.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.restartNetwork();
                    return;
                }
                return;
            case 19:
                EventUploader eventUploader = (EventUploader) this.arg;
                CountDownLatch latch = (CountDownLatch) this.extra;
                try {
                    // Uploads at highest priority. Any Exception is swallowed, so the latch below
                    // is still counted down and a waiting thread is released.
                    ContextHolder holder = eventUploader.contextHolder;
                    DeliveryContext deliveryContext = ((DeliveryContext) holder.context).withPriority(Priority.HIGHEST);
                    DeliveryRuntime.getInstance().uploader.upload(deliveryContext, 1);
                } catch (Exception ignored) {
                }
                latch.countDown();
                return;
            case 20:
                ((TypefaceTarget) this.arg).applyTypeface((Typeface) this.extra);
                return;
            case 21:
                ((AppSettings) this.arg).editor().putString("last_search", ((String) this.extra).trim()).apply();
                return;
            case 22:
                VideoSurfaceView surfaceView = (VideoSurfaceView) this.arg;
                SurfaceTexture newTexture = (SurfaceTexture) this.extra;
                // The new surface is stored and handed to every listener's player before the old
                // texture and surface are released. This way no player is left holding a released
                // surface.
                SurfaceTexture oldTexture = surfaceView.surfaceTexture;
                Surface oldSurface = surfaceView.surface;
                Surface newSurface = new Surface(newTexture);
                surfaceView.surfaceTexture = newTexture;
                surfaceView.surface = newSurface;
                for (PlayerListener surfaceListener : (CopyOnWriteArrayList<PlayerListener>) surfaceView.listeners) {
                    surfaceListener.player.setVideoSurface(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 23:
                TaskGate gate = (TaskGate) this.arg;
                ((Runnable) this.extra).run();
                ((Semaphore) gate.permits).release();
                return;
            case 24:
                HandlerHolder handlerHolder = (HandlerHolder) this.arg;
                PendingTask pendingTask = (PendingTask) this.extra;
                ((TaskDispatcher) handlerHolder.dispatcher).dispatch(pendingTask, 3);
                return;
            case 25:
                Runnable runnable = (Runnable) this.arg;
                Completion completion = (Completion) this.extra;
                try {
                    // finally completes the Completion even when the runnable throws.
                    runnable.run();
                    return;
                } finally {
                    completion.complete();
                }
            case 26:
                ResultHolder resultHolder = (ResultHolder) this.arg;
                ((ResultSink) resultHolder.receiver).onResult((String) resultHolder.key, (List) this.extra);
                return;
            case 27:
                PlayerEventRelay captionRelay = (PlayerEventRelay) this.arg;
                Captions captions = (Captions) this.extra;
                PlayerListener captionListener = (PlayerListener) captionRelay.listener;
                // Sends the captions to the player's caption output.
                CaptionDispatcher.deliverCaptions(captionListener.player.captionOutput, captions);
                return;
            case 28:
                PlayerEventRelay sizeRelay = (PlayerEventRelay) this.arg;
                VideoSize videoSize = (VideoSize) this.extra;
                PlayerListener sizeListener = (PlayerListener) sizeRelay.listener;
                PlayerImpl player = sizeListener.player;
                // The size is stored on the player before event 25 is sent, so listeners that read
                // the player see the new size.
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                return;
            default:
                PlayerEventRelay analyticsRelay = (PlayerEventRelay) this.arg;
                DecoderCounters counters = (DecoderCounters) this.extra;
                // Synchronizes with the writers of the counters before they are reported.
                synchronized (counters) {
                }
                PlayerListener analyticsListener = (PlayerListener) analyticsRelay.listener;
                AnalyticsHub analytics = analyticsListener.player.analytics;
                // The event time is built for the period currently being read, then sent as event
                // 1020 with the counters.
                EventTime eventTime = analytics.createEventTime(analytics.periodQueue.readingPeriod);
                analytics.sendEvent(eventTime, 1020, new AnalyticsEvent(eventTime, counters, 11));
                return;
        }
    }

    /**
     * The caller must choose a kind whose case in run matches the types of arg and extra.
     */
    public TaskRunnable(int kind, Object arg, Object extra) {
        this.kind = kind;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Always builds a kind 1 task, with the text as arg and the DAO as extra to match that case's
     * casts. The MessageBar is not kept.
     */
    public TaskRunnable(MessageBar messageBar, String text, LogDao logDao) {
        this.kind = 1;
        this.arg = text;
        this.extra = logDao;
    }
}
