package unnamed;

import java.util.Map;
import java.util.Set;

/** The tables of a database, as its _Impl names them. */
public final class TableList {
    public final String[] tableNames;

    public TableList(BaseDatabase db, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
        this.tableNames = tableNames;
    }
}
