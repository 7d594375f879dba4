package unnamed;

import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import se.fenvefen.twais.MainActivity;

/**
 * The main screen's ad banner and whether it is shown; MainActivity drives it.
 */
public final class AdsManager {
    public static int initCount;
    /** Set by the first screen that sets up remote config in this process. */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public MainActivity activity;
    public boolean disabled;
    public FilterHolder callback;
    public AdsBannerHolder bannerHolder;
    public FrameLayout adFrame;
    public MainActivity listener;
}
