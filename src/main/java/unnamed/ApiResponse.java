package unnamed;

import org.json.JSONObject;

/** The site's answer: HTTP code and message, the text, and the text as a JSON object when it is one. */
public final class ApiResponse {
    public final int code;
    public final String message;
    public final JSONObject body;
    public final String text;

    public ApiResponse(int code, String message, JSONObject body, String text) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.text = text;
    }
}
