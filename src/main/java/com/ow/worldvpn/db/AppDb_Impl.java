/*
 * Implements the Room database class for five tables: Audience, AdsItem, AdSourcesItem,
 * ServersItem and NewAdsID. createOpenHelper wires a RoomOpenHelper delegate into SQLite. The
 * delegate builds the schema on first creation, drops it when asked, checks each table's shape
 * after a migration, and runs any registered callbacks. The delegate also stores the opened
 * database and starts invalidation tracking. Each DAO getter builds its implementation once on
 * first use and reuses it afterwards. clearAllTables empties every table in one transaction and
 * then compacts the file.
 */
package com.ow.worldvpn.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ow.worldvpn.db.dao.AdsItemDao;
import com.ow.worldvpn.db.dao.AdsItemDao_Impl;
import com.ow.worldvpn.db.dao.AdsSourceDao;
import com.ow.worldvpn.db.dao.AdsSourceDao_Impl;
import com.ow.worldvpn.db.dao.AudienceDao;
import com.ow.worldvpn.db.dao.AudienceDao_Impl;
import com.ow.worldvpn.db.dao.NewAdsIdDao;
import com.ow.worldvpn.db.dao.NewAdsIdDao_Impl;
import com.ow.worldvpn.db.dao.ServerDao;
import com.ow.worldvpn.db.dao.ServerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
  // The DAO fields are volatile so that the unsynchronized first check in each getter sees a fully
  // built instance published by another thread.
  private volatile AdsItemDao _adsItemDao;

  private volatile AdsSourceDao _adsSourceDao;

  private volatile AudienceDao _audienceDao;

  private volatile ServerDao _serverDao;

  private volatile NewAdsIdDao _newAdsIdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to the delegate is the schema version. Room compares it with the version stored
    // in the file to decide whether to run migrations or create the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement mirrors one entity's fields; AdsItem has no adSources column because that
        // field is @Ignore. Changing an entity means changing this DDL, validateMigration and the
        // identity hash together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Audience` (`lastUpdated` TEXT NOT NULL, PRIMARY KEY(`lastUpdated`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdsItem` (`cacheCount` INTEGER NOT NULL, `adStatus` INTEGER NOT NULL, `adStyle` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, `adId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `priorMode` INTEGER NOT NULL, `backGroundColor` TEXT, `cacheMode` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `adPlaceID` TEXT, `interval` INTEGER NOT NULL, `showCloseSize` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdSourcesItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adFormatType` TEXT, `adId` INTEGER NOT NULL, `adScreen` TEXT, `adStatus` INTEGER NOT NULL, `adPlaceID` TEXT, `adSize` TEXT, `adSourceName` TEXT, `adWeight` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServersItem` (`flag` TEXT, `ps` TEXT, `ip` TEXT, `name` TEXT, `isConnected` TEXT, `un` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewAdsID` (`adId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AdsTitle` TEXT, `enable` INTEGER NOT NULL, `network` TEXT, `placementId` TEXT)");
        // room_master_table holds one row with id 42. The hash written into it must equal the
        // first string passed to RoomOpenHelper below, or opening the file fails the identity
        // check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"52452bc2594c1290fb50f994192b59bd\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here; createAllTables rewrites its row with INSERT OR
        // REPLACE when the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `Audience`");
        _db.execSQL("DROP TABLE IF EXISTS `AdsItem`");
        _db.execSQL("DROP TABLE IF EXISTS `AdSourcesItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ServersItem`");
        _db.execSQL("DROP TABLE IF EXISTS `NewAdsID`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run in the order they were added, and only when the database file
        // is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and callbacks run, because both
        // may query through the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, this builds the expected TableInfo, reads the actual one from the file,
      // and throws if they differ. In Column(name, type, notNull, pk), pk 1 marks the first
      // primary-key column and 0 means not a key. For example, Audience expects only lastUpdated,
      // as TEXT NOT NULL with pk 1.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAudience = new HashMap<String, TableInfo.Column>(1);
        _columnsAudience.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudience = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudience = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudience = new TableInfo("Audience", _columnsAudience, _foreignKeysAudience, _indicesAudience);
        final TableInfo _existingAudience = TableInfo.read(_db, "Audience");
        if (! _infoAudience.equals(_existingAudience)) {
          throw new IllegalStateException("Migration didn't properly handle Audience(com.ow.worldvpn.db.Audience).\n"
                  + " Expected:\n" + _infoAudience + "\n"
                  + " Found:\n" + _existingAudience);
        }
        // AdsItem expects 13 columns, with adId as the only key column. backGroundColor and
        // adPlaceID are the only columns allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsAdsItem = new HashMap<String, TableInfo.Column>(13);
        _columnsAdsItem.put("cacheCount", new TableInfo.Column("cacheCount", "INTEGER", true, 0));
        _columnsAdsItem.put("adStatus", new TableInfo.Column("adStatus", "INTEGER", true, 0));
        _columnsAdsItem.put("adStyle", new TableInfo.Column("adStyle", "INTEGER", true, 0));
        _columnsAdsItem.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0));
        _columnsAdsItem.put("isBack", new TableInfo.Column("isBack", "INTEGER", true, 0));
        _columnsAdsItem.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1));
        _columnsAdsItem.put("priorMode", new TableInfo.Column("priorMode", "INTEGER", true, 0));
        _columnsAdsItem.put("backGroundColor", new TableInfo.Column("backGroundColor", "TEXT", false, 0));
        _columnsAdsItem.put("cacheMode", new TableInfo.Column("cacheMode", "INTEGER", true, 0));
        _columnsAdsItem.put("limit", new TableInfo.Column("limit", "INTEGER", true, 0));
        _columnsAdsItem.put("adPlaceID", new TableInfo.Column("adPlaceID", "TEXT", false, 0));
        _columnsAdsItem.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsAdsItem.put("showCloseSize", new TableInfo.Column("showCloseSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdsItem = new TableInfo("AdsItem", _columnsAdsItem, _foreignKeysAdsItem, _indicesAdsItem);
        final TableInfo _existingAdsItem = TableInfo.read(_db, "AdsItem");
        if (! _infoAdsItem.equals(_existingAdsItem)) {
          throw new IllegalStateException("Migration didn't properly handle AdsItem(com.ow.worldvpn.db.AdsItem).\n"
                  + " Expected:\n" + _infoAdsItem + "\n"
                  + " Found:\n" + _existingAdsItem);
        }
        // AdSourcesItem's adId is a plain NOT NULL column with pk 0. The key is the separate
        // autoincrement id, so many sources can share one adId.
        final HashMap<String, TableInfo.Column> _columnsAdSourcesItem = new HashMap<String, TableInfo.Column>(9);
        _columnsAdSourcesItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdSourcesItem.put("adFormatType", new TableInfo.Column("adFormatType", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0));
        _columnsAdSourcesItem.put("adScreen", new TableInfo.Column("adScreen", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adStatus", new TableInfo.Column("adStatus", "INTEGER", true, 0));
        _columnsAdSourcesItem.put("adPlaceID", new TableInfo.Column("adPlaceID", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adSize", new TableInfo.Column("adSize", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adSourceName", new TableInfo.Column("adSourceName", "TEXT", false, 0));
        _columnsAdSourcesItem.put("adWeight", new TableInfo.Column("adWeight", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdSourcesItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdSourcesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdSourcesItem = new TableInfo("AdSourcesItem", _columnsAdSourcesItem, _foreignKeysAdSourcesItem, _indicesAdSourcesItem);
        final TableInfo _existingAdSourcesItem = TableInfo.read(_db, "AdSourcesItem");
        if (! _infoAdSourcesItem.equals(_existingAdSourcesItem)) {
          throw new IllegalStateException("Migration didn't properly handle AdSourcesItem(com.ow.worldvpn.db.AdSourcesItem).\n"
                  + " Expected:\n" + _infoAdSourcesItem + "\n"
                  + " Found:\n" + _existingAdSourcesItem);
        }
        // In ServersItem, only id is NOT NULL and the key; the six text columns may be null.
        final HashMap<String, TableInfo.Column> _columnsServersItem = new HashMap<String, TableInfo.Column>(7);
        _columnsServersItem.put("flag", new TableInfo.Column("flag", "TEXT", false, 0));
        _columnsServersItem.put("ps", new TableInfo.Column("ps", "TEXT", false, 0));
        _columnsServersItem.put("ip", new TableInfo.Column("ip", "TEXT", false, 0));
        _columnsServersItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsServersItem.put("isConnected", new TableInfo.Column("isConnected", "TEXT", false, 0));
        _columnsServersItem.put("un", new TableInfo.Column("un", "TEXT", false, 0));
        _columnsServersItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServersItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServersItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServersItem = new TableInfo("ServersItem", _columnsServersItem, _foreignKeysServersItem, _indicesServersItem);
        final TableInfo _existingServersItem = TableInfo.read(_db, "ServersItem");
        if (! _infoServersItem.equals(_existingServersItem)) {
          throw new IllegalStateException("Migration didn't properly handle ServersItem(com.ow.worldvpn.db.ServersItem).\n"
                  + " Expected:\n" + _infoServersItem + "\n"
                  + " Found:\n" + _existingServersItem);
        }
        // In NewAdsID, adId is the autoincrement key and enable is the only other NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsNewAdsID = new HashMap<String, TableInfo.Column>(5);
        _columnsNewAdsID.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1));
        _columnsNewAdsID.put("AdsTitle", new TableInfo.Column("AdsTitle", "TEXT", false, 0));
        _columnsNewAdsID.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        _columnsNewAdsID.put("network", new TableInfo.Column("network", "TEXT", false, 0));
        _columnsNewAdsID.put("placementId", new TableInfo.Column("placementId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewAdsID = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewAdsID = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewAdsID = new TableInfo("NewAdsID", _columnsNewAdsID, _foreignKeysNewAdsID, _indicesNewAdsID);
        final TableInfo _existingNewAdsID = TableInfo.read(_db, "NewAdsID");
        if (! _infoNewAdsID.equals(_existingNewAdsID)) {
          throw new IllegalStateException("Migration didn't properly handle NewAdsID(com.ow.worldvpn.db.NewAdsID).\n"
                  + " Expected:\n" + _infoNewAdsID + "\n"
                  + " Found:\n" + _existingNewAdsID);
        }
      }
    }, "52452bc2594c1290fb50f994192b59bd", "2429b6d7cc68beca75fc0ad9f90c5bf9");
    // The helper opens the file named in the Room configuration; with no name,
    // SupportSQLiteOpenHelper uses an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the table names exactly, or changes to a table will not notify
    // observers that query it.
    return new InvalidationTracker(this, "Audience","AdsItem","AdSourcesItem","ServersItem","NewAdsID");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread, since deleting and vacuuming every table blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all; if one throws, endTransaction rolls back,
      // because setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Audience`");
      _db.execSQL("DELETE FROM `AdsItem`");
      _db.execSQL("DELETE FROM `AdSourcesItem`");
      _db.execSQL("DELETE FROM `ServersItem`");
      _db.execSQL("DELETE FROM `NewAdsID`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file. VACUUM then shrinks the
      // file, and it is skipped inside an enclosing transaction because SQLite cannot vacuum
      // there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // This uses double-checked locking: the fast path returns the cached DAO without locking, and
  // the synchronized block re-checks so that racing threads build only one instance.
  @Override
  public AdsSourceDao adsSourceDao() {
    if (_adsSourceDao != null) {
      return _adsSourceDao;
    } else {
      synchronized(this) {
        if(_adsSourceDao == null) {
          _adsSourceDao = new AdsSourceDao_Impl(this);
        }
        return _adsSourceDao;
      }
    }
  }

  // Same lazy single-instance pattern as adsSourceDao, guarded by the same lock on this database
  // object.
  @Override
  public AdsItemDao adsItemDao() {
    if (_adsItemDao != null) {
      return _adsItemDao;
    } else {
      synchronized(this) {
        if(_adsItemDao == null) {
          _adsItemDao = new AdsItemDao_Impl(this);
        }
        return _adsItemDao;
      }
    }
  }

  // Same lazy single-instance pattern; every getter shares one lock, so first calls to different
  // DAOs wait on each other.
  @Override
  public AudienceDao audienceDao() {
    if (_audienceDao != null) {
      return _audienceDao;
    } else {
      synchronized(this) {
        if(_audienceDao == null) {
          _audienceDao = new AudienceDao_Impl(this);
        }
        return _audienceDao;
      }
    }
  }

  // Same lazy single-instance pattern, for the ServersItem table's DAO.
  @Override
  public ServerDao serverDao() {
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }

  // Same lazy single-instance pattern, for the NewAdsID table's DAO.
  @Override
  public NewAdsIdDao newAdsIdDao() {
    if (_newAdsIdDao != null) {
      return _newAdsIdDao;
    } else {
      synchronized(this) {
        if(_newAdsIdDao == null) {
          _newAdsIdDao = new NewAdsIdDao_Impl(this);
        }
        return _newAdsIdDao;
      }
    }
  }
}
