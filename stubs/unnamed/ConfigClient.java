package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Stands in for Firebase Remote Config's metadata store: the settings, in their own preferences file.
public final class ConfigClient {
    public final SharedPreferences prefs;

    public ConfigClient(Context context) {
        this.prefs = context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
    }
}
