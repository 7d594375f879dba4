package unnamed;

import android.content.Context;

// Stands in for Firebase's app start-up: holds the application context the other stand-ins read.
public final class AppInitializer {
    public static AppInitializer instance;

    public final Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    public static synchronized AppInitializer initialize(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppInitializer(app);
        }
        return instance;
    }
}
