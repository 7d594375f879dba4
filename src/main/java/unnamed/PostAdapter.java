/*
 * A RecyclerView adapter that shows one post per page: its image, GIF or video, its description
 * and tags, its scores and its favorite, vote, share and save controls. The constructor reads the
 * preferences once and builds the shared HTTP headers. onBindViewHolder resets each reused holder,
 * hands media to bindThumbnail and bindMedia according to the view type, and wires the listeners.
 * Media already cached as a file is shown directly; otherwise a Glide preview is shown while a
 * MediaLoadTask downloads in the background, with holder.boundFlag guarding against duplicate
 * loads. Partial binds with payloads apply API results (PostUpdate) or fullscreen switches
 * (Boolean) without a full rebind. onViewRecycled cancels pending loads, releases players from the
 * position-keyed players map and clears Glide targets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.Authenticator;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.internal._HeadersCommonKt;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

import se.fenvefen.twais.PostActivity;

public final class PostAdapter extends RecyclerView.Adapter {
    /**
     * Minimum tile densities for the zoomable image view. bindMedia reads this array at index
     * QualityUtils.indexOf(quality), so that index must stay within these three entries.
     */
    public static final int[] tileDpiLevels = {160, 240, 320};
    public static final Object lock = new Object();
    /**
     * Maps an Integer adapter position to that page's ExoPlayer. pausePlayers pauses every entry
     * and skips null values. onViewRecycled removes entries and releases them, by position or, if
     * the position is gone, by value.
     */
    public final HashMap players = new HashMap<>();
    /**
     * Toggled by setFullscreen. bindMedia skips the computed fixed heights while it is true, and
     * updateLayoutMode uses it to choose which containers the header and media views go into.
     */
    public boolean fullscreen = false;
    /**
     * True only for layout mode 2. For video pages, compact mode shows the play button and gives
     * it the play listener; otherwise the mute button is shown and gets that listener.
     */
    public final boolean isCompact;
    public final boolean autoplayVideos;
    /**
     * Records whether activity.applyFullscreen was last called with true. updateLayoutMode then
     * calls the activity only when the mode actually changes, not once for every holder it lays
     * out.
     */
    public final AtomicBoolean fullscreenFlag;
    public List posts;
    /**
     * Held weakly so the adapter does not keep a finished activity alive. Each use re-reads it,
     * and most callers check that it is non-null, not finishing and not destroyed before touching
     * views.
     */
    public final WeakReference activityRef;
    public final boolean expandTags;
    public final boolean expandDescription;
    public final AppSettings settings;
    public final LruCache bitmapCache;
    /**
     * Decodes both bitmaps and GIF frames as RGB_565, which uses two bytes per pixel instead of
     * four for ARGB_8888 and has no alpha channel. Applied to the full-media Glide load in the GIF
     * branch of bindMedia.
     */
    public final RequestOptions glideOptions;
    public final boolean dataSaver;
    public final boolean topPreview;
    /**
     * OkHttp headers built in the constructor and attached to Coil requests. Glide loads use
     * imageHeaders instead.
     */
    public final Headers headers;
    public final com.bumptech.glide.load.model.Headers imageHeaders;
    public final LinkFormatter linkFormatter;
    /**
     * Quality level 1, 2 or 3, derived from the "general_post_quality" preference in the
     * constructor.
     */
    public final int quality;
    public final boolean controlsFullscreen;
    public final boolean startFullscreen;
    public final boolean hideComments;
    public final boolean hideScores;
    public final boolean loadHq;
    public final boolean edgeNavigation;
    public final ImageLoaderHelper imageLoader;

    /**
     * Nearly every preference is copied into final fields here, so the adapter does not follow
     * later preference changes until it is recreated. bindScores is the one place that reads a
     * preference on each call.
     */
    public PostAdapter(List posts, PostActivity activity, AppSettings settings, boolean startFullscreen) {
        int layoutMode = settings.getLayoutMode();
        // The default of 2 is kept when the quality preference is "1" or any value other than "0"
        // and "2".
        int qualityLevel = 2;
        isCompact = layoutMode == 2;
        autoplayVideos = settings.prefs().getBoolean("post_autoplay_videos", false);
        fullscreenFlag = new AtomicBoolean(false);
        this.posts = posts;
        activityRef = new WeakReference<>(activity);
        expandTags = settings.prefs().getBoolean("post_expand_tags", true);
        expandDescription = settings.prefs().getBoolean("post_expand_description", true);
        this.settings = settings;
        bitmapCache = new LruCache(20);
        // RGB_565 halves the memory of decoded images compared with the default ARGB_8888 format.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        glideOptions = new RequestOptions().set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
        this.dataSaver = settings.prefs().getBoolean("post_data_saver", false);
        topPreview = settings.prefs().getBoolean("post_top_preview", true);
        // Sized for at most three headers: User-Agent, Cookie and, when logged in, Authorization.
        HashMap headerMap = new HashMap<>(3);
        headerMap.put("User-Agent", "The Wolf's AI Stash beta-4.16.4 (by SampleUser)");
        headerMap.put("Cookie", settings.getCookie());
        // Authorization is sent only for a logged-in user; the Cookie header is always added.
        if (settings.isLoggedIn()) {
            headerMap.put("Authorization", settings.getAuthHeader());
        }
        // The OkHttp Headers constructor takes one flat array of alternating names and values.
        // With three entries the array has length 6: name0, value0, name1, value1, name2, value2.
        // The pair order follows HashMap iteration, not insertion order.
        String[] namesAndValues = new String[headerMap.size() * 2];
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Each name and value is sanitized first and then checked. OkHttp's check functions
            // throw IllegalArgumentException on characters that are not allowed in a header, which
            // would make this constructor fail.
            String name = HeaderUtils.sanitize(key).toString();
            String trimmedValue = HeaderUtils.sanitize(value).toString();
            _HeadersCommonKt.headersCheckName(name);
            _HeadersCommonKt.headersCheckValue(trimmedValue, name);
            namesAndValues[index] = name;
            namesAndValues[index + 1] = trimmedValue;
            index += 2;
        }
        headers = new Headers(namesAndValues);
        // Separate Glide-side headers, passed into every GlideUrl this adapter loads.
        imageHeaders = settings.imageHeaders(settings);
        linkFormatter = LinkFormatter.create();
        // Integer.parseInt throws NumberFormatException if the stored string is not numeric. The
        // mapping is: "0" gives quality 1, "2" gives quality 3, and "1" or any other number keeps
        // 2.
        int qualitySetting = Integer.parseInt(settings.prefs().getString("general_post_quality", "1"));
        if (qualitySetting != 0) {
            if (qualitySetting == 2) {
                qualityLevel = 3;
            }
        } else {
            qualityLevel = 1;
        }
        quality = qualityLevel;
        controlsFullscreen = settings.prefs().getBoolean("post_controls_fullscreen", true);
        this.startFullscreen = startFullscreen;
        hideComments = settings.prefs().getBoolean("post_hide_comments", false);
        // When explicit content is not allowed, bindThumbnail uses this to replace the media of
        // every post whose rating is not "s" with a status message. The scores themselves are not
        // hidden by it.
        hideScores = !settings.allowsExplicit();
        loadHq = settings.prefs().getBoolean("post_load_hq", true);
        edgeNavigation = settings.prefs().getBoolean("post_edge_navigation", true);
        // Holds the Coil request builder and a lazily built ImageLoader that bindMedia reuses for
        // cached non-GIF files in the GIF view type.
        imageLoader = new ImageLoaderHelper(activity);
    }

    /**
     * Expanded means unlimited description lines, the arrow rotated to 180 degrees and the first
     * label; collapsed means three lines, the arrow at 0 degrees and the second label. The
     * rotation animates over 200 ms.
     */
    public static void applyExpandState(PostViewHolder holder, PostActivity activity, boolean expanded) {
        holder.description.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        holder.expandArrow.animate().rotation(expanded ? 180.0F : 0.0F).setDuration(200L).start();
        holder.expandButtonText.setText(activity.getString(expanded ? 2132017915 : 2132017916));
    }

    /**
     * Appends each element through StringBuilder.append(Object), so non-string elements use their
     * toString. For example, [4, 9, 12] gives "4, 9, 12", and an empty list gives "".
     */
    public static String joinWithCommas(List list) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    /**
     * Orientation 1 is portrait. In portrait the player fills the screen width and the height
     * follows the media aspect ratio. For example, a 1080 px wide screen and 1920x1080 media give
     * a scale of 0.5625 and a height of 607.
     */
    public static void sizeMediaToAspect(Post post, VideoViewHolder holder, Context context) {
        ViewGroup.LayoutParams layoutParams = holder.videoPlayer.getLayoutParams();
        if (context.getResources().getConfiguration().orientation == 1) {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            MediaInfo media = post.media;
            // Adding 0.0 forces floating-point division. A media width of 0 gives an infinite
            // scale, which the int cast turns into Integer.MAX_VALUE, or into 0 when the height is
            // also 0.
            double scale = widthPixels / (media.width + 0.0);
            layoutParams.height = (int) (media.height * scale);
            layoutParams.width = widthPixels;
            return;
        }
        // In landscape the player fills the screen height instead. For example, a 1080 px high
        // screen and 1080x1920 media give a width of 607.
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        MediaInfo media = post.media;
        double scale = heightPixels / (media.height + 0.0);
        layoutParams.width = (int) (media.width * scale);
        layoutParams.height = heightPixels;
    }

    /**
     * Disabled controls are drawn at half opacity so a pending request is visible to the user.
     */
    public static void setEnabledWithAlpha(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0F : 0.5F);
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. A null reason shows a generic string; otherwise the
     * reason is formatted into a second string.
     */
    public static void setStatusText(PostViewHolder holder, boolean visible, String reason, Context context) {
        if (visible) {
            View statusLayout = holder.statusLayout;
            TextView statusText = holder.statusText;
            statusLayout.setVisibility(0);
            statusText.setVisibility(0);
            if (reason == null) {
                statusText.setText(context.getString(2132017935));
                return;
            }
            statusText.setText(context.getString(2132017939, reason));
            return;
        }
        holder.statusLayout.setVisibility(8);
        holder.statusText.setVisibility(8);
    }

    /**
     * Each icon setter also re-enables the button, which undoes the disabling done by
     * toggleFavorite once a result or error is shown.
     */
    public static void setFavoriteIcon(ImageButton button, boolean active) {
        setEnabledWithAlpha(button, true);
        button.setImageResource(active ? 2131231086 : 2131231085);
    }

    public static void setDownvoteIcon(ImageButton button, boolean active) {
        setEnabledWithAlpha(button, true);
        button.setImageResource(active ? 2131231035 : 2131231033);
    }

    public static void setUpvoteIcon(ImageButton button, boolean active) {
        setEnabledWithAlpha(button, true);
        button.setImageResource(active ? 2131231038 : 2131231037);
    }

    public static void showSnackbar(PostViewHolder holder, String text) {
        // A duration of -1 is Snackbar.LENGTH_SHORT. The snackbar is anchored to the holder's own
        // anchor view, not to the activity root.
        Snackbar.make(holder.snackbarAnchor, text, -1).show();
    }

    /**
     * The view stays disabled until a result is bound; on a JSONException it is re-enabled here.
     * Adding a favorite sends POST /favorites.json with a JSON body {"post_id": id}; removing one
     * sends DELETE /favorites/{id}.json. The payload bind treats PostRequest as an add and
     * DeleteRequest as a removal.
     */
    public final void toggleFavorite(View view, Post post, PostCallback callback, PostViewHolder holder) {
        setEnabledWithAlpha(view, false);
        boolean favorited = post.favorited;
        int id = post.id;
        try {
            ApiRequest request;
            if (!favorited) {
                request = new PostRequest("/favorites.json?", "POST");
                (request.body = new JSONObject()).put("post_id", id);
            } else {
                request = new DeleteRequest("/favorites/" + id + ".json?", "DELETE");
            }
            new FavoriteTask(callback, request, settings, holder, post, null).execute();
            // Auto-upvote runs only when all of these hold: the post is not favorited, the post is
            // not upvoted, the "post_action_upvote_on_fav" preference is on, and the upvote button
            // is enabled. It uses performClick so the upvote goes through the same listener as a
            // manual tap.
            if (!post.favorited && !post.upvoted && settings.prefs().getBoolean("post_action_upvote_on_fav", false)
                    && holder.upvoteButton.isEnabled()) {
                holder.upvoteButton.performClick();
            }
        } catch (JSONException e) {
            CrashReporter.report(e);
            e.printStackTrace();
            setEnabledWithAlpha(view, true);
        }
    }

    /**
     * If a custom storage folder is enabled but none has been chosen, the folder picker opens
     * instead of a download. Otherwise the view is dimmed, a ViewResetRunnable is posted for 500
     * ms later, and the TaskRunnable runs on a new thread. The snackbar is shown in both branches.
     */
    public final void downloadPost(Post post, View view, PostViewHolder holder) {
        BaseActivity activity = (BaseActivity) activityRef.get();
        if (settings.prefs().getBoolean("storage_custom_folder_enabled", false)
                && settings.prefs().getString("storage_custom_folder", null) == null) {
            ActivityHelper.pickFolder(activity);
        } else {
            view.setAlpha(0.5F);
            // new Handler() with no arguments binds to the calling thread's Looper, so this must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new ViewResetRunnable(0, view), 500L);
            new Thread(new TaskRunnable(13, post, activity)).start();
        }
        showSnackbar(holder, activity.getString(2132017458));
    }

    /**
     * The same liveness test that the bind and recycle methods write out inline.
     */
    public final boolean isActivityAlive() {
        Activity activity = (BaseActivity) activityRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Dispatches on the holder's view type: 0 is image, 1 is GIF, 2 is video, and any other type
     * binds no media. refresh is true for rebinding the same page, and it keeps the current
     * drawable instead of blanking it, which avoids a flash.
     */
    public final void bindMedia(PostViewHolder holder, Post post, BaseActivity activity, boolean refresh) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                if (itemViewType != 2) {
                    return;
                }
                // Video pages start in the thumbnail state: the thumbnail and the overlay are
                // visible and the player is hidden. The two ImageActionListener instances use
                // different constructors, one for the thumbnail and one for play/mute.
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                View videoRoot = videoHolder.videoRoot;
                ImageView videoPlay = videoHolder.videoPlay;
                videoRoot.setOnClickListener(new ClickHandler(this, 4));
                ImageView videoThumb = videoHolder.videoThumb;
                videoThumb.setVisibility(0);
                ImageView videoOverlay = videoHolder.videoOverlay;
                videoOverlay.setVisibility(0);
                videoHolder.videoPlayer.setVisibility(8);
                sizeMediaToAspect(post, videoHolder, activity);
                ((RequestBuilder) Glide.with(activity).load(post.previewSource().url)
                        .centerCrop()).into(videoOverlay);
                videoThumb.setOnClickListener(new ImageActionListener(this, videoHolder, activity, post));
                ImageActionListener playListener = new ImageActionListener(this, videoHolder, post, activity);
                ImageView muteButton = videoHolder.muteButton;
                boolean compact = this.isCompact;
                muteButton.setVisibility(compact ? 8 : 0);
                videoPlay.setVisibility(compact ? 0 : 8);
                if (compact) {
                    videoPlay.setOnClickListener(playListener);
                    muteButton.setOnClickListener(null);
                    return;
                }
                videoPlay.setOnClickListener(null);
                muteButton.setOnClickListener(playListener);
                return;
            }
            GifViewHolder gifHolder = (GifViewHolder) holder;
            // The position is captured now so the Glide listener below can refer to the page this
            // load was started for.
            int position = gifHolder.getBindingAdapterPosition();
            View loadingView = gifHolder.loadingView;
            ImageView gifImage = gifHolder.gifImage;
            // A null file means the full media has not been cached yet, so the progress views stay
            // visible until it is.
            File file = MediaLoadTask.cachedFile(post, activity);
            ImageView imageView = gifHolder.imageView;
            imageView.setVisibility(0);
            if (!refresh) {
                imageView.setImageDrawable(null);
            }
            View progress = gifHolder.progress;
            if (file == null) {
                progress.setVisibility(0);
                loadingView.setVisibility(0);
            } else {
                progress.setVisibility(8);
                loadingView.setVisibility(8);
            }
            gifImage.setVisibility(8);
            imageView.setOnClickListener(new ClickHandler(this, 2));
            imageView.setOnLongClickListener(new MediaLongClickListener(0, activity, this, gifHolder));
            gifImage.setOnLongClickListener(new MediaLongClickListener(1, activity, this, gifHolder));
            gifImage.setOnClickListener(new ClickHandler(this, 3));
            // With a cached file, the static imageView is hidden and the result is drawn into
            // gifImage: a real GIF is decoded from the file, and anything else goes through Coil.
            if (file != null) {
                imageView.setVisibility(8);
                imageView.setImageDrawable(null);
                gifImage.setVisibility(0);
                if (post.isGif) {
                    String path = file.getPath();
                    FileSource source = new FileSource();
                    source.file = new File(path);
                    gifImage.setImageDrawable(new GifFileDrawable(source));
                    return;
                }
                ImageLoaderHelper loaderHelper = imageLoader;
                // The Coil request reuses the helper's builder, with the cached file as its data,
                // the constructor's headers and gifImage as its target.
                ImageRequest.Builder request = loaderHelper.request.data(file);
                Headers requestHeaders = this.headers;
                // Falls back to an empty header set so the Coil request never gets a null.
                if (requestHeaders == null) {
                    String[] empty = new String[0];
                    requestHeaders = Headers.Companion.of(empty);
                }
                request.headers(requestHeaders);
                ImageRequest.Builder builtRequest = request.target(gifImage);
                PostActivity loaderActivity = (PostActivity) loaderHelper.activity;
                // Builds the shared image loader on first use.
                if (loaderHelper.loader == null) {
                    ImageLoader.Builder builder = new ImageLoader.Builder(loaderActivity).crossfade(100);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // The process-wide default Authenticator is cleared and the client is forced to
                    // NO_PROXY.
                    Authenticator.setDefault(null);
                    clientBuilder.proxy(Proxy.NO_PROXY);
                    OkHttpClient client = new OkHttpClient(clientBuilder);
                    builder.okHttpClient(client);
                    ComponentRegistry.Builder decoders = new ComponentRegistry.Builder();
                    // The decoder is chosen by API level. 28 and above get ImageDecoderDecoder, older
                    // releases get GifDecoder.
                    if (Build.VERSION.SDK_INT >= 28) {
                        decoders.add(new ImageDecoderDecoder.Factory());
                    } else {
                        decoders.add(new GifDecoder.Factory());
                    }
                    builder.components(decoders.build());
                    // Stored on the helper, so later binds reuse the same loader and OkHttp client
                    // instead of building new ones.
                    loaderHelper.loader = builder.build();
                }
                loaderHelper.loader.enqueue(builtRequest.build());
                return;
            }
            // Without a cached file, the background download is started and, in the meantime,
            // Glide loads the full media URL into imageView with the RGB_565 options and no
            // animation.
            loadMediaAsync(activity, gifHolder, post);
            ((RequestBuilder) Glide.with(activity)
                    .load(new GlideUrl(post.media.url, imageHeaders)).apply(glideOptions).dontAnimate()
                    .fitCenter())
                    .listener(new GlideCallbackAdapter(position, activity, this, gifHolder)).into(imageView);
            return;
        }
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        ImageView imageView = imageHolder.imageView;
        SubsamplingScaleImageView imageFull = imageHolder.imageFull;
        // The height keeps the media aspect ratio at full screen width: widthPixels / media.width
        // * media.height. For example, a 1080 px screen and 2000x3000 media give 1620 px. It is
        // not applied in fullscreen, where updateLayoutMode sizes the views to match their parent.
        double widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        MediaInfo media = post.media;
        int height = (int) (widthPixels / (media.width + 0.0) * media.height);
        if (!fullscreen) {
            imageFull.getLayoutParams().height = height;
            imageView.getLayoutParams().height = height;
        }
        View loadingView = imageHolder.loadingView;
        View progress = imageHolder.progress;
        imageFull.setVisibility(8);
        // Allows zooming up to six times the scale at which the image fits the view.
        imageFull.setMaxScale(6.0F);
        imageFull.setOnStateChangedListener(new StateListener(this, imageHolder));
        int position = imageHolder.getBindingAdapterPosition();
        boolean loadHq = this.loadHq;
        File file;
        // When the "post_load_hq" preference is off, the cache is not consulted and no download
        // starts, so only the preview is ever shown.
        if (loadHq) {
            file = MediaLoadTask.cachedFile(post, activity);
        } else {
            file = null;
        }
        // A non-refresh bind hides and blanks the preview so the previous page's image is not
        // shown in the recycled holder.
        if (!refresh) {
            imageView.setVisibility(4);
            imageView.setImageDrawable(null);
        }
        // The progress views are shown only while a high-quality download is expected, which means
        // loadHq is on and no file is cached yet.
        if (file == null && loadHq) {
            progress.setVisibility(0);
            loadingView.setVisibility(0);
        } else {
            progress.setVisibility(8);
            loadingView.setVisibility(8);
        }
        imageView.setOnClickListener(new ClickHandler(this, 0));
        imageFull.setOnClickListener(new ClickHandler(this, 1));
        int qualityIndex = QualityUtils.indexOf(quality);
        imageFull.setMinimumTileDpi(tileDpiLevels[qualityIndex]);
        imageView.setOnLongClickListener(new ImageLongClickListener(this, activity, imageHolder, 0));
        imageFull.setOnLongClickListener(new ImageLongClickListener(this, activity, imageHolder, 1));
        // No local file: a background download starts if loadHq is on, and the Glide preview is
        // shown. GlideLoadListener receives the position and the refresh flag.
        if (file == null) {
            if (loadHq) {
                loadMediaAsync(activity, imageHolder, post);
            }
            if (!fullscreen) {
                imageView.getLayoutParams().height = height;
            }
            imageView.setVisibility(0);
            Glide.with(activity).load(new GlideUrl(post.previewSource().url, imageHeaders))
                    .listener(new GlideLoadListener(this, imageHolder, position, activity, refresh)).into(imageView);
            return;
        }
        // A cached file goes straight to the subsampling view, which decodes tiles from disk. In
        // this case imageView stays in the state set above.
        if (!fullscreen) {
            imageFull.getLayoutParams().height = height;
        }
        imageFull.setVisibility(0);
        imageFull.setOnImageEventListener(new ImageEventListener(this, imageHolder, position, activity));
        imageFull.setImage(ImageSource.uri(Uri.fromFile(file)));
    }

    /**
     * Only pauses the players; they stay in the map until onViewRecycled releases them.
     */
    public final void pausePlayers() {
        for (ExoPlayer player : (Collection<ExoPlayer>) players.values()) {
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return posts.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Post post = (Post) this.posts.get(position);
        if (post == null) {
            return 0;
        }
        if (post.isGif) {
            return 1;
        }
        return MediaTypes.typeOf(post.media.ext);
    }

    /**
     * With data saver on, a post that is not previewable gets nothing bound at all, not even a
     * status message. When explicit content is not allowed, any rating other than "s" gets a
     * status message instead of media.
     */
    public final void bindThumbnail(PostViewHolder holder, Post post, PostActivity activity) {
        if (!dataSaver || post.previewable) {
            if (hideScores && !post.rating.equalsIgnoreCase("s")) {
                setStatusText(holder, true, activity.getString(2132017938), activity);
                return;
            }
            setStatusText(holder, false, null, activity);
            ImageView thumbnail = holder.thumbnail;
            bindMedia(holder, post, activity, false);
            thumbnail.setVisibility(4);
            thumbnail.setImageDrawable(null);
            // Image pages load the preview URL for the backdrop and the top preview, while GIF and
            // video pages load the full media URL.
            String url = holder instanceof ImageViewHolder ? post.previewSource().url : post.media.url;
            RequestBuilder request = Glide.with(activity)
                    .load(new GlideUrl(url, imageHeaders)).dontAnimate();
            // The backdrop gets a center-cropped copy of the same image.
            request.apply(new RequestOptions().transform(new CenterCrop())).into(holder.backdrop);
            holder.touchArea.setOnTouchListener(new TouchListener(0));
            // With top preview on, the thumbnail starts invisible. The scroll listener receives
            // two 300 ms animations, fading between 0 and 0.6 alpha. setFillAfter keeps the final
            // alpha once an animation ends.
            if (topPreview) {
                thumbnail.setVisibility(4);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 0.6F);
                AlphaAnimation fadeOut = new AlphaAnimation(0.6F, 0.0F);
                fadeIn.setDuration(300L);
                fadeOut.setDuration(300L);
                fadeIn.setFillAfter(true);
                fadeOut.setFillAfter(true);
                holder.scrollView.setOnScrollChangeListener(new ScrollListener(holder, activity, post, fadeOut, fadeIn));
                RequestBuilder previewRequest = Glide.with(activity)
                        .load(new GlideUrl(url, imageHeaders)).centerCrop();
                DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(600);
                previewRequest.transition(transition).into(thumbnail);
            }
        }
    }

    /**
     * holder.boundFlag makes this a one-shot per bind: a second call for the same holder returns
     * without starting a new download until onViewRecycled clears the flag. The task is stored on
     * the holder so that recycling can cancel it.
     */
    public final void loadMediaAsync(BaseActivity activity, PostViewHolder holder, Post post) {
        int position = holder.getBindingAdapterPosition();
        LoadCallback callback = new LoadCallback(this, position, holder, activity);
        if (holder.boundFlag) {
            return;
        }
        holder.boundFlag = true;
        holder.loadTask = new MediaLoadTask(activity, holder, post, settings, callback);
        new Thread(holder.loadTask).start();
    }

    /**
     * Orientation 2 is SCREEN_ORIENTATION_USER. The Boolean.TRUE payload makes every item go
     * through the payload bind, which calls updateLayoutMode instead of rebinding everything.
     */
    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        ((PostActivity) activityRef.get()).setRequestedOrientation(2);
        // Note that a false value still sends TRUE, so the payload bind relays out the holders
        // rather than taking its video-reset path.
        notifyItemRangeChanged(0, posts.size(), Boolean.TRUE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        Post post = (Post) this.posts.get(position);
        PostActivity activity = (PostActivity) this.activityRef.get();
        // Nothing is bound when the activity is gone or the post is null. Everything below resets
        // state left over from the holder's previous post.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && post != null) {
            int replyCount = post.commentCount;
            String text = post.text;
            ScrollView scrollView = holder.scrollView;
            View thumbnail = holder.thumbnail;
            View divider = holder.divider;
            View commentButton = holder.commentDivider;
            ImageButton downvoteButton = holder.downvoteButton;
            ImageButton upvoteButton = holder.upvoteButton;
            View favoriteHit = holder.favoriteHit;
            View expandTagsHit = holder.expandTagsHit;
            View touchArea = holder.touchArea;
            ImageButton favoriteButton = holder.favoriteButton;
            TextView description = holder.description;
            // Recycled holders keep their scroll position and progress, so both are reset before
            // the new post is bound.
            scrollView.scrollTo(0, 0);
            holder.progress.setProgress(0);
            setStatusText(holder, false, null, activity);
            // The media views from the previous binding are hidden here; bindMedia shows the right
            // one again when media is bound.
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).imageFull.setVisibility(8);
            } else if (holder instanceof GifViewHolder) {
                ImageView gifImage = ((GifViewHolder) holder).gifImage;
                gifImage.setVisibility(8);
                gifImage.setImageDrawable(null);
            } else if (holder instanceof VideoViewHolder) {
                holder.loadingView.setVisibility(8);
                holder.progress.setVisibility(8);
            }
            // A deleted post shows its status instead of media. So does a preview URL that is null
            // or does not start with "http". Only a post that passes both checks gets media bound.
            if (post.state.deleted) {
                setStatusText(holder, true, activity.getString(2132017936), activity);
            } else if ((String) post.previewSource().url != null && ((String) post.previewSource().url).startsWith("http")) {
                bindThumbnail(holder, post, activity);
            } else {
                setStatusText(holder, true, activity.getString(2132017937), activity);
            }
            holder.title.setText(activity.getString(2132018295));
            holder.tagsContainer.removeAllViews();
            holder.expandTagsArrow.setRotation(0.0F);
            // The two SectionToggleListener instances use different constructors, one for the tags
            // hit area and one for the favorite hit area. Their arrows and extra containers are
            // cleared first so the sections start collapsed.
            expandTagsHit.setOnClickListener(new SectionToggleListener(this, holder, post, activity));
            holder.expandTagsContainer.removeAllViews();
            holder.expandDescArrow.setRotation(0.0F);
            favoriteHit.setOnClickListener(new SectionToggleListener(this, holder, activity, post));
            // Non-empty text is formatted by LinkFormatter. LinkMovementMethod makes the resulting
            // link spans respond to taps. Null or empty text hides the view.
            if (text != null && !text.isEmpty()) {
                description.setText(linkFormatter.format(text));
                description.setMovementMethod(LinkMovementMethod.getInstance());
                description.setVisibility(0);
            } else {
                description.setText(null);
                description.setVisibility(8);
            }
            TextView tagsView = holder.tagsView;
            StringBuilder builder = new StringBuilder();
            // Tags are joined the same way as in joinWithCommas, for example "a, b, c".
            Iterator iterator = post.state.tags.iterator();
            while (iterator.hasNext()) {
                builder.append((String) iterator.next());
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }
            tagsView.setText(builder.toString());
            holder.idView.setText(activity.getString(2132017950, Integer.valueOf(post.id)));
            holder.favCountView.setText(String.valueOf(post.favCount));
            Score score = post.score;
            bindScores(score.up, score.down, holder);
            String rating = post.rating;
            holder.ratingE.setVisibility(rating.equals("e") ? 0 : 8);
            holder.ratingQ.setVisibility(rating.equals("q") ? 0 : 8);
            holder.ratingS.setVisibility(rating.equals("s") ? 0 : 8);
            // Passes a one-based position and the total count. For example, the first of 25 posts
            // gives 1 and 25.
            holder.positionView.setText(activity.getString(2132017951, Integer.valueOf(holder.getBindingAdapterPosition() + 1),
                    Integer.valueOf(this.posts.size())));
            // Both rows are shown only when the post's comment count is positive.
            holder.votesRow.setVisibility(replyCount > 0 ? 0 : 8);
            holder.votesRow2.setVisibility(replyCount > 0 ? 0 : 8);
            View actionsContainer = holder.actionsContainer;
            Button reportButton = holder.reportButton;
            Button commentsButton = holder.commentsButton;
            Button tagsButton = holder.tagsButton;
            setFavoriteIcon(favoriteButton, post.favorited);
            setUpvoteIcon(upvoteButton, post.upvoted);
            setDownvoteIcon(downvoteButton, post.downvoted);
            Flags flags = post.relations;
            LinkedList votes = post.poolIds;
            boolean hideComments = this.hideComments;
            commentButton.setEnabled(!hideComments);
            commentButton.setVisibility(hideComments ? 8 : 0);
            // The actions container is hidden only when all three are true: the post has no
            // children, parentId is negative, and there are no pool ids. Otherwise each button is
            // enabled with text only for the data it has, and it is disabled and emptied if not.
            boolean hasList = flags.hasChildren();
            int count = flags.parentId;
            if (!hasList && count < 0 && votes.isEmpty()) {
                actionsContainer.setVisibility(8);
            } else {
                actionsContainer.setVisibility(0);
                if (!votes.isEmpty()) {
                    // The quantity string takes the number of pool ids as its count and the joined
                    // pool ids text as its argument.
                    commentsButton.setText(activity.getResources().getQuantityString(2131886084, votes.size(), post.poolIdsText()));
                    commentsButton.setEnabled(true);
                    commentsButton.setOnClickListener(new ListClickListener(votes, activity, post, holder, 2));
                } else {
                    commentsButton.setEnabled(false);
                    commentsButton.setText("");
                }
                if (flags.hasChildren()) {
                    List list = flags.children;
                    Resources resources = activity.getResources();
                    int size = list.size();
                    tagsButton.setText(resources.getQuantityString(2131886083, size, joinWithCommas(list)));
                    tagsButton.setEnabled(true);
                    tagsButton.setOnClickListener(new ActionListener(this, list, activity, holder));
                } else {
                    tagsButton.setText("");
                    tagsButton.setEnabled(false);
                }
                // A parentId of 0 or more is treated as present; a negative value disables the
                // button.
                if (count >= 0) {
                    reportButton.setText(activity.getString(2132017927, String.valueOf(count)));
                    reportButton.setEnabled(true);
                    reportButton.setOnClickListener(new PostClickListener(7, activity, flags));
                } else {
                    reportButton.setText("");
                    reportButton.setEnabled(false);
                }
            }
            ViewCompat.setOnApplyWindowInsetsListener(divider, new InsetsListener(23));
            ViewCompat.setOnApplyWindowInsetsListener(thumbnail, new ActivityListener(activity, 2));
            // The touch area and its insets listener are used only on API level 35 and above; on
            // older releases the view is hidden.
            if (Build.VERSION.SDK_INT >= 35) {
                touchArea.setVisibility(0);
                ViewCompat.setOnApplyWindowInsetsListener(touchArea, new InsetsListener(24));
                touchArea.addOnAttachStateChangeListener(new AttachListener(0));
            } else {
                touchArea.setVisibility(8);
            }
            divider.addOnAttachStateChangeListener(new AttachListener(1));
            thumbnail.addOnAttachStateChangeListener(new AttachListener(2));
            // One callback instance is shared by the favorite, upvote and downvote listeners of
            // this page.
            PostCallback callback = new PostCallback(this, 13);
            View zoneA = holder.zoneA;
            View zoneB = holder.zoneB;
            View zoneC = holder.zoneC;
            View zoneD = holder.zoneD;
            View descHit = holder.descHit;
            TextView expandButtonText = holder.expandButtonText;
            favoriteButton.setOnClickListener(new VoteClickListener(this, post, callback, holder));
            favoriteButton.setOnLongClickListener(new VoteLongClickListener(this, post, callback, holder));
            // The last argument tells the two VoteClickListener instances apart: 0 for the upvote
            // button and 1 for the downvote button.
            upvoteButton.setOnClickListener(new VoteClickListener(this, holder, callback, post, 0));
            downvoteButton.setOnClickListener(new VoteClickListener(this, holder, callback, post, 1));
            holder.shareButton.setOnClickListener(new ButtonListener(this, post, activity, holder));
            // With comments hidden, the comment control is disabled and gone, and it keeps
            // whatever listener it had before.
            if (!hideComments) {
                commentButton.setOnClickListener(new ActionListener(this, activity, post, 3));
            }
            holder.saveButton.setOnClickListener(new ButtonListener(this, activity, holder, post));
            holder.statusLayout.setOnClickListener(new ButtonListener(this, holder, post, activity));
            PostClickListener expandListener = new PostClickListener(this, holder, activity);
            // The expand control appears only for descriptions longer than 120 characters.
            // applyExpandState below still sets the line limit and arrow for every post.
            if (text != null && text.length() > 120) {
                expandButtonText.setVisibility(0);
                descHit.setVisibility(0);
                expandButtonText.setText(activity.getString(2132017915));
                expandButtonText.setOnClickListener(expandListener);
                holder.expandArrow.setRotation(180.0F);
                descHit.setOnClickListener(expandListener);
            } else {
                expandButtonText.setVisibility(8);
                descHit.setVisibility(8);
            }
            // The four edge zones carry NavListener actions 3 to 6.
            if (edgeNavigation) {
                zoneA.setOnClickListener(new NavListener(activity, 3));
                zoneD.setOnClickListener(new NavListener(activity, 4));
                zoneC.setOnClickListener(new NavListener(activity, 5));
                zoneB.setOnClickListener(new NavListener(activity, 6));
            } else {
                // View.setOnClickListener marks a view clickable even when the listener is null,
                // so setClickable(false) is needed as well; without it the disabled zones would
                // still consume taps.
                zoneA.setOnClickListener(null);
                zoneD.setOnClickListener(null);
                zoneC.setOnClickListener(null);
                zoneB.setOnClickListener(null);
                zoneA.setClickable(false);
                zoneD.setClickable(false);
                zoneC.setClickable(false);
                zoneB.setClickable(false);
            }
            holder.pendingFlag = null;
            // Performing the clicks opens both sections through their own listeners, so the open
            // state matches a manual tap.
            if (this.expandTags) {
                expandTagsHit.performClick();
                favoriteHit.performClick();
            }
            applyExpandState(holder, activity, this.expandDescription);
            // Called on every full bind so the reused holder's views sit in the containers that
            // match the current fullscreen mode.
            updateLayoutMode(holder);
        }
    }

    /**
     * Every type shares one outer shell layout, and a type-specific media layout is inflated into
     * the FrameLayout inside it. Type 0 and any unknown type get the default layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = (ViewGroup) inflater.inflate(2131558469, parent, false);
        int layoutId = 2131558471;
        if (viewType != 0) {
            if (viewType == 1) {
                layoutId = 2131558470;
            } else if (viewType == 2) {
                layoutId = 2131558476;
            }
        }
        // Inflating with attachToRoot true returns the FrameLayout parent. Because the shell is
        // not attached to a window yet, getRootView walks up to the shell itself, which is what
        // the holders receive.
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, (FrameLayout) view.findViewById(2131362036), true)
                .getRootView();
        if (viewType == 0) {
            return new ImageViewHolder(rootView);
        }
        if (viewType == 1) {
            return new GifViewHolder(rootView);
        }
        if (viewType == 2) {
            return new VideoViewHolder(rootView);
        }
        return new PostViewHolder(rootView);
    }

    /**
     * Clearing boundFlag allows loadMediaAsync to start a download for the next binding. The
     * pending task is cancelled through its flag rather than interrupted.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        holder.boundFlag = false;
        MediaLoadTask loadTask = holder.loadTask;
        if (loadTask != null) {
            loadTask.cancelled = true;
            holder.loadTask = null;
        }
        boolean isImage = holder instanceof ImageViewHolder;
        if (isImage) {
            ((ImageViewHolder) holder).imageFull.recycle();
        } else if (holder instanceof VideoViewHolder) {
            int position = holder.getBindingAdapterPosition();
            Player shown = ((VideoViewHolder) holder).videoPlayer.getPlayer();
            ((VideoViewHolder) holder).videoPlayer.setPlayer(null);
            // getBindingAdapterPosition() is -1 when the item has already been removed. In that
            // case the player the view showed is removed from the map by value and released.
            if (position >= 0) {
                ExoPlayer player = (ExoPlayer) players.remove(Integer.valueOf(position));
                if (player != null) {
                    player.release();
                }
            } else if (shown != null && players.values().remove(shown)) {
                shown.release();
            }
        }
        // Glide.with throws for a destroyed activity, so the Glide clears are skipped once the
        // activity is finishing or destroyed.
        BaseActivity activity = (BaseActivity) activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).clear(holder.imageView);
            Glide.with(activity).clear(holder.thumbnail);
            Glide.with(activity).clear(holder.backdrop);
            if (isImage) {
                SubsamplingScaleImageView imageFull = ((ImageViewHolder) holder).imageFull;
                Glide.with(activity).clear(imageFull);
                return;
            }
            if (holder instanceof GifViewHolder) {
                ImageView gifImage = ((GifViewHolder) holder).gifImage;
                Glide.with(activity).clear(gifImage);
            }
        }
    }

    /**
     * Moves the shared header and image views between the fullscreen overlay and the normal body
     * and content containers. Both views are detached from their current parents first, because
     * addView throws IllegalStateException for a view that already has a parent.
     */
    public final void updateLayoutMode(PostViewHolder holder) {
        PostActivity activity = (PostActivity) activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            View headerView = holder.headerView;
            FrameLayout overlayLayout = holder.overlayLayout;
            View imageView = holder.imageView;
            View divider = holder.divider;
            ViewGroup headerParent = (ViewGroup) headerView.getParent();
            ViewGroup imageParent = (ViewGroup) imageView.getParent();
            if (headerParent != null) {
                headerParent.removeView(headerView);
            }
            if (imageParent != null) {
                imageParent.removeView(imageView);
            }
            boolean isVideo = holder instanceof VideoViewHolder;
            // Fullscreen gives all media views MATCH_PARENT (-1) in both directions. The divider
            // stays visible at half opacity only when fullscreen controls are on and the page is
            // not a video.
            if (fullscreen) {
                if (controlsFullscreen && !isVideo) {
                    divider.setVisibility(0);
                    divider.setAlpha(0.5F);
                    divider.setBackgroundColor(activity.getResources().getColor(2131099734));
                } else {
                    divider.setVisibility(8);
                }
                overlayLayout.addView(imageView);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                overlayLayout.addView(headerView);
                headerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                if (holder instanceof ImageViewHolder) {
                    ((ImageViewHolder) holder).imageFull.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                } else if (isVideo) {
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    videoHolder.videoRoot.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    // The video is resized again from the post at the holder's current binding
                    // position, because the container's size rules changed.
                    sizeMediaToAspect((Post) this.posts.get(holder.getBindingAdapterPosition()), videoHolder, activity);
                } else if (holder instanceof GifViewHolder) {
                    ((GifViewHolder) holder).gifImage.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                // Normal mode uses WRAP_CONTENT (-2) heights. The divider color comes from a theme
                // attribute resolved with resolveRefs false, so value.data holds the referenced
                // color resource id that getColor expects.
                divider.setVisibility(0);
                divider.setAlpha(0.8F);
                TypedValue value = new TypedValue();
                activity.getTheme().resolveAttribute(2130969633, value, false);
                divider.setBackgroundColor(activity.getColor(value.data));
                holder.bodyContainer.addView(imageView);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                holder.contentContainer.addView(headerView);
                headerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                if (holder instanceof ImageViewHolder) {
                    ((ImageViewHolder) holder).imageFull.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                } else if (isVideo) {
                    VideoViewHolder videoHolder = (VideoViewHolder) holder;
                    videoHolder.videoRoot.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                    sizeMediaToAspect((Post) this.posts.get(holder.getBindingAdapterPosition()), videoHolder, activity);
                } else if (holder instanceof GifViewHolder) {
                    ((GifViewHolder) holder).gifImage.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                }
            }
            // The overlay is visible only in fullscreen.
            overlayLayout.setVisibility(fullscreen ? 0 : 8);
            boolean isFullscreen = fullscreen;
            AtomicBoolean flag = fullscreenFlag;
            // compareAndSet allows only the first holder laid out after a mode change to call
            // applyFullscreen. The others see the flag already set and skip the call.
            if (isFullscreen) {
                if (flag.compareAndSet(false, true)) {
                    activity.applyFullscreen(true);
                    return;
                }
            } else if (flag.compareAndSet(true, false)) {
                activity.applyFullscreen(false);
            }
        }
    }

    /**
     * "post_hide_score" is read on every call. When it is on, the score values and their labels
     * are set to GONE.
     */
    public final void bindScores(int up, int down, PostViewHolder holder) {
        holder.upScore.setText(String.valueOf(up));
        TextView downScore = holder.downScore;
        downScore.setText(String.valueOf(down));
        if (settings.prefs().getBoolean("post_hide_score", false)) {
            holder.upScore.setVisibility(8);
            downScore.setVisibility(8);
            holder.upLabel.setVisibility(8);
            holder.downLabel.setVisibility(8);
        }
    }

    /**
     * An empty payload list falls through to a full bind via super. A non-empty list is applied
     * item by item, and nothing at all happens when the activity is gone.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        if (!payloads.isEmpty()) {
            BaseActivity activity = (BaseActivity) activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                for (Object payload : payloads) {
                    if (payload instanceof PostUpdate) {
                        PostUpdate update = (PostUpdate) payload;
                        ApiResponse response = update.response;
                        ApiRequest request = update.request;
                        Post post = update.post;
                        int code = response.code;
                        // 200, 201, 204 and 423 count as success. 401 and 403 show a long snackbar
                        // (duration 0 is LENGTH_LONG) with an action that opens the activity's
                        // handler 3. Any other code shows the code and message. Both failure paths
                        // set all three icons to inactive and re-enable them.
                        if (code != 200 && code != 423 && code != 204 && code != 201) {
                            if (code != 403 && code != 401) {
                                showSnackbar(holder, activity.getString(2132017190, Integer.valueOf(code), response.message));
                                setFavoriteIcon(holder.favoriteButton, false);
                                setDownvoteIcon(holder.downvoteButton, false);
                                setUpvoteIcon(holder.upvoteButton, false);
                                continue;
                            }
                            String message = activity.getString(2132017189);
                            String action = activity.getString(2132017625);
                            Snackbar snackbar = Snackbar.make(holder.snackbarAnchor, message, 0);
                            snackbar.setAction(action, new ActivityClickListener(activity, 3));
                            snackbar.show();
                            setFavoriteIcon(holder.favoriteButton, false);
                            setDownvoteIcon(holder.downvoteButton, false);
                            setUpvoteIcon(holder.upvoteButton, false);
                            continue;
                        }
                        // The request class decides how the result is applied: PostRequest adds a
                        // favorite, DeleteRequest removes one, and VoteRequest or KeepVoteRequest
                        // is a vote. Any other request is ignored.
                        boolean isFavorite = request instanceof PostRequest;
                        if (!isFavorite && !(request instanceof DeleteRequest)) {
                            if (!(request instanceof VoteRequest) && !(request instanceof KeepVoteRequest)) {
                                continue;
                            }
                            JSONObject body = response.body;
                            if (body != null) {
                                // Vote types 1 and 5 mark the post as upvoted, and 2 and 6 as
                                // downvoted. The post's score is replaced with the returned values
                                // and then shown. A response without a body changes nothing.
                                VoteResult result = new VoteResult(body, request, true);
                                int type = result.type;
                                setUpvoteIcon(holder.upvoteButton, type == 1 || type == 5);
                                setDownvoteIcon(holder.downvoteButton, type == 2 || type == 6);
                                int up = result.up;
                                int down = result.down;
                                post.score = new Score(up, down, result.score, false);
                                bindScores(up, down, holder);
                                // The snackbar text is chosen by QualityUtils.indexOf(type);
                                // indexes 0 to 5 each have their own message, and any other index
                                // shows none.
                                int typeIndex = QualityUtils.indexOf(type);
                                if (typeIndex == 0) {
                                    showSnackbar(holder, activity.getString(2132017195));
                                } else if (typeIndex == 1) {
                                    showSnackbar(holder, activity.getString(2132017191));
                                } else if (typeIndex == 2) {
                                    showSnackbar(holder, activity.getString(2132017194));
                                } else if (typeIndex == 3) {
                                    showSnackbar(holder, activity.getString(2132017193));
                                } else if (typeIndex == 4) {
                                    showSnackbar(holder, activity.getString(2132017196));
                                } else if (typeIndex == 5) {
                                    showSnackbar(holder, activity.getString(2132017192));
                                }
                            }
                            continue;
                        }
                        if (isFavorite) {
                            // A 423 on a favorite still marks the post as favorited, but does not
                            // increase the count. A successful add increases favCount by 1.
                            if (code == 423) {
                                showSnackbar(holder, activity.getString(2132017187));
                            } else {
                                showSnackbar(holder, activity.getString(2132017186));
                                post.favCount++;
                            }
                            post.favorited = true;
                        } else {
                            // A removal decreases favCount by 1 and clears the favorited flag.
                            showSnackbar(holder, activity.getString(2132017188));
                            post.favCount--;
                            post.favorited = false;
                        }
                        holder.favCountView.setText(String.valueOf(post.favCount));
                        Score score = post.score;
                        bindScores(score.up, score.down, holder);
                        // The icon is active after an add and inactive after a removal, which also
                        // re-enables the button that toggleFavorite disabled.
                        setFavoriteIcon(holder.favoriteButton, isFavorite);
                        continue;
                    }
                    if (payload instanceof Boolean) {
                        Boolean flag = (Boolean) payload;
                        // FALSE on a video page returns it to the thumbnail state and detaches the
                        // player. The player stays in the map until the holder is recycled.
                        if (!flag && holder instanceof VideoViewHolder) {
                            VideoViewHolder videoHolder = (VideoViewHolder) holder;
                            PlayerView videoPlayer = videoHolder.videoPlayer;
                            videoHolder.videoThumb.setVisibility(0);
                            videoPlayer.setVisibility(8);
                            videoHolder.videoOverlay.setVisibility(0);
                            videoPlayer.setPlayer(null);
                            continue;
                        }
                        // TRUE relays out the page for the current fullscreen mode. Payloads of
                        // any other type are ignored.
                        if (flag) {
                            updateLayoutMode(holder);
                        }
                    }
                }
            }
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
