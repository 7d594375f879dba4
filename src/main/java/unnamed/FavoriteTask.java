package unnamed;

import android.app.Activity;

/** Sends a favourite or vote request; the reply goes to the callback on the main thread of the adapter's activity. */
public final class FavoriteTask {
    private final PostCallback callback;
    private final ApiRequest request;
    private final AppSettings settings;
    private final PostViewHolder holder;
    private final Post post;

    public FavoriteTask(PostCallback callback, ApiRequest request, AppSettings settings, PostViewHolder holder, Post post,
            Activity activity) {
        this.callback = callback;
        this.request = request;
        this.settings = settings;
        this.holder = holder;
        this.post = post;
    }

    public void execute() {
        Activity host = (Activity) callback.adapter.activityRef.get();
        new RequestExecutor(settings).execute(request, host, response -> callback.onReply(response, request, post, holder));
    }
}
