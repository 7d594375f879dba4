/*
 * Backs the query database with one table named "Query", opened through DatabaseOpenHelper with no
 * shadow tables, views, automatic migrations or type converters. The QueryDao is created on the
 * first call and then shared by all later callers of this instance.
 */
package se.fenvefen.twais.data.db.query;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseOpenHelper;
import unnamed.QueryDao;
import unnamed.TableList;

public final class AppQueryDatabase_Impl extends AppQueryDatabase {
  /**
   * Volatile, so the unlocked read in queryDao sees a DAO that another thread has fully
   * constructed.
   */
  public volatile QueryDao _queryDao;

  @Override
  public final TableList createTableList() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new TableList(this, _shadowTablesMap, _viewTables, "Query");
  }

  @Override
  public final SQLiteOpenHelper createOpenHelper() {
    return new DatabaseOpenHelper(this);
  }

  @Override
  public final List g(LinkedHashMap autoMigrationSpecs) {
    // The given specs map is ignored, and a new empty list is returned on every call.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final Set k() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QueryDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  // Creates the DAO lazily, once per database instance
  @Override
  public final QueryDao queryDao() {
    if (_queryDao != null) {
      return _queryDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, since another thread may have set the field after the
        // unlocked read.
        if(_queryDao == null) {
          _queryDao = new QueryDao(this);
        }
        return _queryDao;
      }
    }
  }
}
