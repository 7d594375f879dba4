package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Base of the app's databases: build() names the file, and the subclass's createOpenHelper() gives
 * the helper that opens it and creates the tables its createTableList() names.
 */
public abstract class BaseDatabase {
    public Context context;
    public String name;
    public TableList tables;
    public SQLiteOpenHelper helper;

    public abstract TableList createTableList();

    public abstract SQLiteOpenHelper createOpenHelper();

    public abstract List g(LinkedHashMap autoMigrationSpecs);

    public abstract Set k();

    public abstract Map m();

    public static <T extends BaseDatabase> T build(Context context, Supplier<T> impl, String name) {
        T db = impl.get();
        db.context = context;
        db.name = name;
        db.tables = db.createTableList();
        db.helper = db.createOpenHelper();
        return db;
    }
}
