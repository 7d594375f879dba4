package unnamed;

import coil.ImageLoader;
import coil.request.ImageRequest;

import se.fenvefen.twais.PostActivity;

/**
 * What the GIF holder's non-GIF files load through: one request builder per adapter, and the image
 * loader all adapters share, built on first use by PostAdapter.bindMedia.
 */
public final class ImageLoaderHelper {
    public static ImageLoader loader;
    public final ImageRequest.Builder request;
    public final PostActivity activity;

    public ImageLoaderHelper(PostActivity activity) {
        this.activity = activity;
        request = new ImageRequest.Builder(activity);
    }
}
