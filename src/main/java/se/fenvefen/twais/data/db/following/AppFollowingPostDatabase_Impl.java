/*
 * Backs the database for the single table "FollowingPost", opening it through DatabaseOpenHelper
 * with no shadow tables, views, automatic migrations or type converters. One FollowingPostDao is
 * created on the first request and returned on every later call.
 */
package se.fenvefen.twais.data.db.following;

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
import unnamed.FollowingPostDao;
import unnamed.TableList;

public final class AppFollowingPostDatabase_Impl extends AppFollowingPostDatabase {
  /**
   * Volatile, so the unlocked read in followingPostDao sees a DAO that another thread has fully
   * constructed.
   */
  public volatile FollowingPostDao _followingPostDao;

  @Override
  public final TableList createTableList() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, so no table is shadowed and no view depends on "FollowingPost".
    return new TableList(this, _shadowTablesMap, _viewTables, "FollowingPost");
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
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FollowingPostDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  // Creates the DAO lazily, once per database instance
  @Override
  public final FollowingPostDao followingPostDao() {
    if (_followingPostDao != null) {
      return _followingPostDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, since another thread may have set the field after the
        // unlocked read.
        if(_followingPostDao == null) {
          _followingPostDao = new FollowingPostDao(this);
        }
        return _followingPostDao;
      }
    }
  }
}
