package unnamed;

import org.json.JSONObject;

// Stands in for Firebase Remote Config's config container: one set of key/value pairs.
public final class ConfigResult {
    public final JSONObject configs;

    ConfigResult(JSONObject configs) {
        this.configs = configs;
    }

    public static ConfigBuilderResult newBuilder() {
        return new ConfigBuilderResult();
    }
}
