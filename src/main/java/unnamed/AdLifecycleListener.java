package unnamed;

/**
 * Told of the stages of an ad's life, from loading to closing.
 */
public interface AdLifecycleListener {

    void onAdImpression();

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(int errorCode);

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onAdMetadataChanged();

    void onVideoCompleted();

    void onVideoStarted();

    void onAdLeftApplication();
}
