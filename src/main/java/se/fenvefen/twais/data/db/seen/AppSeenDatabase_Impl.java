/*
 * Backs the seen database with one table named "Seen", opened through DatabaseOpenHelper with no
 * shadow tables, views, automatic migrations or type converters. A single SeenDao is built on the
 * first request and then reused by this instance.
 */
package se.fenvefen.twais.data.db.seen;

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
import unnamed.SeenDao;
import unnamed.TableList;

public final class AppSeenDatabase_Impl extends AppSeenDatabase {
  /**
   * Volatile, so the unlocked read in seenDao sees a DAO that another thread has fully
   * constructed.
   */
  public volatile SeenDao _seenDao;

  @Override
  public final TableList createTableList() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Empty maps mean no table is shadowed and no view depends on "Seen".
    return new TableList(this, _shadowTablesMap, _viewTables, "Seen");
  }

  @Override
  public final SQLiteOpenHelper createOpenHelper() {
    return new DatabaseOpenHelper(this);
  }

  @Override
  public final List g(LinkedHashMap autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final Set k() {
    // Returns a new empty set on each call.
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SeenDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  // Creates the DAO lazily, once per database instance
  @Override
  public final SeenDao seenDao() {
    if (_seenDao != null) {
      return _seenDao;
    } else {
      synchronized(this) {
        if(_seenDao == null) {
          _seenDao = new SeenDao(this);
        }
        return _seenDao;
      }
    }
  }
}
