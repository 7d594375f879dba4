/*
 * Handles the outcome of a page's preview load from Glide. On failure, it shows the page's status
 * text only if the screen is still alive, the holder still shows the same position, and the
 * holder's boundFlag is not set.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A page's preview: when it fails and no file download runs (boundFlag), the page says it can't be shown. */
public final class GlideLoadListener implements RequestListener<Drawable> {
    private final PostViewHolder holder;
    private final int position;
    private final BaseActivity activity;

    public GlideLoadListener(PostAdapter adapter, PostViewHolder holder, int position, BaseActivity activity, boolean refresh) {
        this.holder = holder;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A recycled holder may now show another post, so a late failure for the old position must
        // not touch it.
        if (!activity.isDestroyed() && holder.getBindingAdapterPosition() == position && !holder.boundFlag) {
            PostAdapter.setStatusText(holder, true, null, activity);
        }
        // Returning false lets Glide still apply its own failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
        return false;
    }
}
