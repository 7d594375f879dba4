package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// Stands in for Firebase Remote Config's config container builder.
public final class ConfigBuilderResult {
    public JSONObject defaults = new JSONObject();

    public ConfigResult build() throws JSONException {
        return new ConfigResult(new JSONObject(defaults.toString()));
    }
}
