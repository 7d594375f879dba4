package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import se.fenvefen.twais.R;

/** A video post: its preview with a play control, and the player once started (layout item_post_video). */
public final class VideoViewHolder extends PostViewHolder {
    public final View videoRoot;
    public final PlayerView videoPlayer;
    /** The preview image. */
    public final ImageView videoOverlay;
    /** The play sign over the preview. */
    public final ImageView videoThumb;
    public final ImageView videoPlay;
    public final ImageView muteButton;

    public VideoViewHolder(View view) {
        super(view);
        videoRoot = view.findViewById(R.id.post_video_root);
        videoPlayer = view.findViewById(R.id.post_video_player);
        videoOverlay = view.findViewById(R.id.post_video_overlay);
        videoThumb = view.findViewById(R.id.post_video_thumb);
        videoPlay = view.findViewById(R.id.post_video_play);
        muteButton = view.findViewById(R.id.post_video_mute);
    }
}
