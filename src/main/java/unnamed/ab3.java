package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Base of the app's databases: build() names the file, and the subclass's e() gives the helper
 * that opens it and creates the tables its d() names.
 */
public abstract class ab3 {
    public Context context;
    public String name;
    public au1 tracker;
    public gw0 helper;

    public abstract au1 d();

    public abstract gw0 e();

    public abstract List g(LinkedHashMap autoMigrationSpecs);

    public abstract Set k();

    public abstract Map m();

    public static <T extends ab3> T build(Context context, Supplier<T> impl, String name) {
        T db = impl.get();
        db.context = context;
        db.name = name;
        db.tracker = db.d();
        db.helper = db.e();
        return db;
    }
}
