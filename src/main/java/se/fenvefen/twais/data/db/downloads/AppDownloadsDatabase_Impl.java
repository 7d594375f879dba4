/*
 * Backs the downloads database with a single table named "Download", opening it through
 * DatabaseOpenHelper with no shadow tables, views, automatic migrations or type converters. The
 * DownloadDao is built on the first request and then reused for this database instance.
 */
package se.fenvefen.twais.data.db.downloads;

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
import unnamed.DownloadDao;
import unnamed.TableList;

public final class AppDownloadsDatabase_Impl extends AppDownloadsDatabase {
  /**
   * Volatile, so the unlocked read in downloadDao sees a DAO that another thread has fully
   * constructed.
   */
  public volatile DownloadDao _downloadDao;

  @Override
  public final TableList createTableList() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, so no table is shadowed and no view depends on "Download".
    return new TableList(this, _shadowTablesMap, _viewTables, "Download");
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
    _typeConvertersMap.put(DownloadDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  // Creates the DAO lazily, once per database instance
  @Override
  public final DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao(this);
        }
        return _downloadDao;
      }
    }
  }
}
