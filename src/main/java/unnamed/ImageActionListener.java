/*
 * Controls a video page's playback with one ExoPlayer per adapter position, kept in
 * adapter.players so a page reuses its player. The listener's control flag decides what a click
 * does once that player is already attached: the control toggles mute, while the preview's
 * listener simply shows and plays the video again.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * A video page: the play sign over the preview starts the video; the play or mute control (per
 * layout mode) starts it too, then mutes and unmutes it. The adapter keeps the players by position.
 */
public final class ImageActionListener implements View.OnClickListener {
    private final PostAdapter adapter;
    private final VideoViewHolder holder;
    private final BaseActivity activity;
    private final Post post;
    /**
     * True only for the constructor that takes the post before the activity, which is the one the
     * play or mute control uses.
     */
    private final boolean control;

    public ImageActionListener(PostAdapter adapter, VideoViewHolder holder, BaseActivity activity, Post post) {
        this(adapter, holder, post, activity, false);
    }

    public ImageActionListener(PostAdapter adapter, VideoViewHolder holder, Post post, BaseActivity activity) {
        this(adapter, holder, post, activity, true);
    }

    private ImageActionListener(PostAdapter adapter, VideoViewHolder holder, Post post, BaseActivity activity, boolean control) {
        this.adapter = adapter;
        this.holder = holder;
        this.activity = activity;
        this.post = post;
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        ExoPlayer player = (ExoPlayer) adapter.players.get(position);
        // Muting applies only when this holder's view already shows the position's player.
        // Otherwise the click falls through and starts playback, as a preview click would.
        if (control && player != null && holder.videoPlayer.getPlayer() == player) {
            // The volume flips between 0 and 1; a volume of 0.5 counts as sound on, so it goes to
            // 0.
            player.setVolume(player.getVolume() > 0 ? 0 : 1);
            return;
        }
        // A new player loops the post's file and is prepared right away. It is stored under the
        // position, so later clicks on that position find it.
        if (player == null) {
            player = new ExoPlayer.Builder(activity).build();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setMediaItem(MediaItem.fromUri(post.media.url));
            player.prepare();
            adapter.players.put(position, player);
        }
        // The player view replaces the thumbnail and play sign; play() starts or resumes playback,
        // whether the player is new or reused.
        holder.videoPlayer.setPlayer(player);
        holder.videoPlayer.setVisibility(View.VISIBLE);
        holder.videoThumb.setVisibility(View.GONE);
        holder.videoOverlay.setVisibility(View.GONE);
        player.play();
    }
}
