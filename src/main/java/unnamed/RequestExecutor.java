/*
 * Builds HTTP connections to the site, writes an optional JSON body and reads the answer into an
 * ApiResponse. The ApiResponse holds the status code, message, raw text and, when the text is a
 * JSON object, the parsed object. send and read block; execute runs send on its own thread and
 * posts the result back to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends requests to the site at the settings' base URL, with the app's User-Agent and login. */
public final class RequestExecutor {
    public static final String USER_AGENT = "twais/1.0 (Android)";
    public final AppSettings settings;

    public interface Callback {
        void onResponse(ApiResponse response);
    }

    public RequestExecutor(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * Shared with read by callers that open their own connection. The cookie header is added only
     * when the stored cookie is non-empty, and Authorization only while logged in.
     */
    public static HttpURLConnection connect(String url, AppSettings settings) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", USER_AGENT);
        String cookie = settings.getCookie();
        if (!cookie.isEmpty()) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (settings.isLoggedIn()) {
            connection.setRequestProperty("Authorization", settings.getAuthHeader());
        }
        return connection;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at end of stream, and also on a 0-byte read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Blocks until the answer is read. */
    public ApiResponse send(ApiRequest request) throws IOException, JSONException {
        HttpURLConnection connection = connect(settings.getBaseUrl() + request.path(), settings);
        connection.setRequestMethod(request.method);
        if (request.body != null) {
            // Output must be enabled before getOutputStream; the try block closes the stream,
            // finishing the body before read asks for the response code.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.toString().getBytes("UTF-8"));
            }
        }
        return read(connection);
    }

    /** Reads the answer on a connection that connect opened. */
    public static ApiResponse read(HttpURLConnection connection) throws IOException, JSONException {
        int code = connection.getResponseCode();
        // For codes of 400 or more the answer is in the error stream, which can be null when there
        // is no body; the result is then empty text.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                copy(stream, bytes);
            }
        }
        String text = bytes.toString("UTF-8");
        // Only text starting with "{" after trimming is parsed, so an array, HTML or empty answer
        // leaves body null while text keeps it raw; malformed text that starts with "{" throws
        // JSONException.
        JSONObject body = text.trim().startsWith("{") ? new JSONObject(text) : null;
        return new ApiResponse(code, connection.getResponseMessage(), body, text);
    }

    /**
     * Sends on a new thread and hands the answer to the callback on the main thread, unless the
     * activity is gone by then. A failure to send or read comes as code -1 with the error as message.
     */
    public void execute(ApiRequest request, Activity activity, Callback callback) {
        new Thread(() -> {
            ApiResponse response;
            try {
                response = send(request);
            } catch (IOException | JSONException e) {
                // Captured so that failures reach the callback like answers, with code -1, instead
                // of ending the thread.
                response = new ApiResponse(-1, e.toString(), null, null);
            }
            ApiResponse answer = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked when the answer arrives, not when it was sent; a null activity means the
                // callback never runs.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    callback.onResponse(answer);
                }
            });
        }).start();
    }
}
