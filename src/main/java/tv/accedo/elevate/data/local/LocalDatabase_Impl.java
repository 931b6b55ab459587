/*
 * Supplies the SQLite schema and the DAO behind LocalDatabase. The delegate in createOpenHelper
 * creates or drops the two same-shaped tables. On each open it starts Room's invalidation tracker
 * over both tables, which lets the DAO's Flow queries re-run after writes. clearAllTables empties
 * both tables in one transaction, and assetDao creates the DAO once and shares it.
 */
package tv.accedo.elevate.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.accedo.elevate.data.local.dao.LocalAssetDao;
import tv.accedo.elevate.data.local.dao.LocalAssetDao_Impl;

/**
 * The class Room's annotation processor would generate for {@link LocalDatabase} (none runs in
 * this build): creates the two asset tables and hands out {@link LocalAssetDao_Impl}.
 * Room.databaseBuilder finds it by the "_Impl" name.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Both tables use this column list, so rows copy between them field for field. Only
   * mpegStreamDetails may be NULL. Because asset_id alone is the primary key, each table keeps at
   * most one row per id, whatever its asset_type.
   */
  private static final String COLUMNS = "`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, "
      + "`season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, "
      + "`episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, "
      + "`duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, "
      + "`subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, "
      + "`is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, "
      + "`is_premium_content` INTEGER NOT NULL, `isStarzplayContent` INTEGER NOT NULL, "
      + "`isOsnContent` INTEGER NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`)";

  /**
   * Volatile so that the unlocked null check in assetDao sees a DAO that another thread has fully
   * built.
   */
  private volatile LocalAssetDao _localAssetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper records version 1 and the identity string "local_database_v1" in a new
    // database file and compares them on each later open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `anon_local_asset` (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (" + COLUMNS + ")");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `anon_local_asset`");
        db.execSQL("DROP TABLE IF EXISTS `user_local_asset`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stores the open connection for Room's base class, then lets the invalidation tracker set
        // up its change tracking on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "local_database_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "anon_local_asset", "user_local_asset");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back, so both tables stay as they were.
      beginTransaction();
      _db.execSQL("DELETE FROM `anon_local_asset`");
      _db.execSQL("DELETE FROM `user_local_asset`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalAssetDao.class, LocalAssetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LocalAssetDao assetDao() {
    // Double-checked locking: the first call builds the DAO under the lock, and later calls return
    // the cached instance without locking.
    if (_localAssetDao != null) {
      return _localAssetDao;
    }
    synchronized (this) {
      if (_localAssetDao == null) {
        _localAssetDao = new LocalAssetDao_Impl(this);
      }
      return _localAssetDao;
    }
  }
}
