package unnamed;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** A page's full image is ready: the preview under it goes; if the file can't be read, the preview stays. */
public final class ImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    private final ImageViewHolder holder;
    private final int position;

    public ImageEventListener(PostAdapter adapter, ImageViewHolder holder, int position, BaseActivity activity) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onReady() {
        if (holder.getBindingAdapterPosition() == position) {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageLoadError(Exception e) {
        if (holder.getBindingAdapterPosition() == position) {
            holder.imageFull.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }
}
