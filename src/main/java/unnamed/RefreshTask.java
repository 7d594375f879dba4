/*
 * Requests the stored user's record on a background thread and passes the answer, success or
 * failure, to RefreshCallback on the main thread.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Checks the stored login against the site (the user's record) and hands the answer on.
 */
public final class RefreshTask extends AsyncTask<Void, Void, ApiResponse> {
    public final AppSettings settings;
    public final RefreshCallback callback;
    public final String username;

    public RefreshTask(AppSettings settings, RefreshCallback callback, String username) {
        this.settings = settings;
        this.callback = callback;
        this.username = username;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        try {
            // The name is encoded so that characters such as spaces or slashes stay inside one
            // path segment.
            return new RequestExecutor(settings).send(new ApiRequest("/users/" + Uri.encode(username) + ".json", "GET"));
        } catch (IOException | JSONException e) {
            // A failure to send or read becomes code -1 with the exception text as message; it is
            // not 401, so the login button is hidden, and with notify the error is shown.
            return new ApiResponse(-1, e.toString(), null, null);
        }
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // AsyncTask calls this on the main thread, which the callback needs because it changes
        // views.
        callback.onRefreshed(response);
    }
}
