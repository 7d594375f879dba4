package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// Stands in for the ad SDK's banner: an empty, zero-sized view that loads and shows no ad.
public final class AdsBannerHolder {
    public final View banner;

    public AdsBannerHolder(Context context) {
        this.banner = new View(context);
    }

    public void load() {
    }

    public void attach(FrameLayout frame, Activity activity) {
        if (banner.getParent() == null) {
            frame.addView(banner, 0, 0);
        }
    }

    public void detach(FrameLayout frame) {
        frame.removeView(banner);
    }
}
