// Stand-in for the ad SDK's remote flags: each flag holds its default unless a caller sets it.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();

    // No remote values come here, so the asset pattern defaults to "", which matches no URL.
    public final Map<String, Object> flags = new ConcurrentHashMap<>(Map.of(ConfigFlags.assetUrlPattern, ""));
}
