package unnamed;

import android.view.View;
import android.widget.ImageView;

import se.fenvefen.twais.R;

/** An animated post: the preview until the file is cached, then the animation (layout item_post_gif). */
public final class GifViewHolder extends PostViewHolder {
    public final ImageView imageView;
    public final ImageView gifImage;

    public GifViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.post_gif_preview);
        gifImage = view.findViewById(R.id.post_gif);
    }
}
