package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import se.fenvefen.twais.R;

/** An image post: the preview, then the full file, zoomable (layout item_post_image). */
public final class ImageViewHolder extends PostViewHolder {
    public final ImageView imageView;
    public final SubsamplingScaleImageView imageFull;

    public ImageViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.post_image);
        imageFull = view.findViewById(R.id.post_image_full);
    }
}
