/*
 * Adapts GlideLoadListener to the preview of an animated page. Failures go to GlideLoadListener
 * with refresh set to false; a successful load is left to Glide.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** An animated page's preview, as GlideLoadListener. */
public final class GlideCallbackAdapter implements RequestListener<Drawable> {
    private final GlideLoadListener listener;

    /**
     * The inner listener gets the same adapter, holder, position and activity, so its position
     * check matches this page.
     */
    public GlideCallbackAdapter(int position, BaseActivity activity, PostAdapter adapter, GifViewHolder holder) {
        listener = new GlideLoadListener(adapter, holder, position, activity, false);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return listener.onLoadFailed(e, model, target, isFirstResource);
    }

    /**
     * Returning false lets Glide put the drawable into the target as usual.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
        return false;
    }
}
