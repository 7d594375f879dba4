/*
 * Reports an ad's session start, clicks and end to an event sink, using session state it shares
 * with other code. The first impression with a non-empty placement id, while the tracker is
 * enabled, marks the session active and launches the start task. Clicks are forwarded only while
 * the session is active. Closing the ad or failing to show it ends the session and reports it at
 * most once. Every report is launched asynchronously with AsyncUtils.launch on the sink's scope
 * and context.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdEventListener implements AdClickListener, AdLifecycleListener {
    /**
     * Per-listener latch for reportImpression, so the end report is sent at most once even when
     * both onAdClosed and onAdFailedToShow fire.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public final AdSessionState tracker;
    public final AdPlacement placement;

    public AdEventListener(AdSessionState impressionTracker, AdPlacement placement) {
        tracker = impressionTracker;
        this.placement = placement;
    }

    public void reportImpression() {
        // Short-circuit order matters: once this listener has reported, the shared active flag is
        // not touched again. Otherwise active is cleared atomically, so later clicks are dropped
        // and a new impression can start a fresh session.
        if (!reported.getAndSet(true) && tracker.active.getAndSet(false)) {
            AdEventSink events = tracker.events;
            AsyncUtils.launch(events.scope, events.context, new AdEventTask(events, null, 2));
        }
    }

    @Override
    public void onAdImpression() {
        String id = placement.id;
        // An impression with a null or empty placement id is ignored before the tracker is
        // consulted.
        if (!TextUtils.isEmpty(id)) {
            if (!tracker.enabled.get()) return;
            // getAndSet(true) lets only the first impression of an inactive session launch the
            // start task. Repeats are dropped until reportImpression clears the flag.
            if (!tracker.active.getAndSet(true)) {
                AdEventSink events = tracker.events;
                AsyncUtils.launch(events.scope, events.context, new SuspendBlock(events, id, null, 26));
            }
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        reportImpression();
    }

    @Override
    public void onAdFailedToShow(int errorCode) {
        reportImpression();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onAdClicked() {
        if (tracker.active.get()) {
            AdEventSink events = tracker.events;
            AsyncUtils.launch(events.scope, events.context, new AdEventTask(events, null, 1));
        }
    }

    @Override
    public void onAdMetadataChanged() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
