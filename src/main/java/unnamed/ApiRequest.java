package unnamed;

import org.json.JSONObject;

/**
 * A request to the site: a path under the base URL (query included, ending in '?' or '&' when more
 * may follow), a method and an optional JSON body. The subclasses name the kinds callers tell apart.
 */
public class ApiRequest {
    public final String method;
    public final String path;
    public JSONObject body;

    public ApiRequest(String path, String method) {
        this.path = path;
        this.method = method;
    }

    public String path() {
        return path;
    }
}
