/*
 * Stores and reads ad-source rows in the AdSourcesItem table of a Room database. Writes go through
 * one insert-or-replace adapter, built in the constructor, and each insert method wraps it in its
 * own transaction. Each read acquires a RoomSQLiteQuery, runs it on the shared database, and maps
 * every cursor row to a new AdSourcesItem by looking up columns by name. The three LiveData
 * methods bind their arguments once, when they are called. They then re-run the query on the
 * database's query executor whenever the invalidation tracker reports a change to the table. The
 * plain queries release their statement in a finally block, while the LiveData ones release it
 * only when the ComputableLiveData object is finalized.
 */
package com.ow.worldvpn.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ow.worldvpn.db.AdSourcesItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AdsSourceDao_Impl implements AdsSourceDao {
  /**
   * Database handle used by every method here, for transactions, queries, the query executor and
   * the invalidation tracker. The insertion adapter is bound to this same instance, so writes and
   * reads share one connection pool and one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so the INSERT statement
   * text and its bind order are defined in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAdSourcesItem;

  public AdsSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdSourcesItem = new EntityInsertionAdapter<AdSourcesItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdSourcesItem`(`id`,`adFormatType`,`adId`,`adScreen`,`adStatus`,`adPlaceID`,`adSize`,`adSourceName`,`adWeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdSourcesItem value) {
        // The int columns (id, adId, adStatus, adWeight) are bound directly. Each String column is
        // checked first because SupportSQLiteStatement.bindString does not accept null, so a null
        // field is written as SQL NULL with bindNull. For example, an item with adScreen null and
        // adSize "banner" binds NULL at index 4 and "banner" at index 7.
        stmt.bindLong(1, value.getId());
        if (value.getAdFormatType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdFormatType());
        }
        stmt.bindLong(3, value.getAdId());
        if (value.getAdScreen() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdScreen());
        }
        stmt.bindLong(5, value.getAdStatus());
        if (value.getAdPlaceID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdPlaceID());
        }
        if (value.getAdSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdSize());
        }
        if (value.getAdSourceName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdSourceName());
        }
        stmt.bindLong(9, value.getAdWeight());
      }
    };
  }

  /**
   * The row is committed only if the adapter returns and setTransactionSuccessful runs. If the
   * adapter throws, endTransaction in the finally block ends the transaction without marking it
   * successful, so the write is rolled back and the exception propagates to the caller.
   */
  @Override
  public void insert(AdSourcesItem customerAd) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdSourcesItem.insert(customerAd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows in the list are written inside one transaction, so they are committed together or, if
   * any insert throws, rolled back together. If two items in the list share an id, the later one
   * replaces the earlier because of OR REPLACE.
   */
  @Override
  public void insert(List<AdSourcesItem> customerAdList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdSourcesItem.insert(customerAdList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in the table. With no ORDER BY, the row order is whatever SQLite produces.
   * An empty table yields an empty list, never null. The query runs on the calling thread.
   */
  @Override
  public List<AdSourcesItem> getAdSourceList() {
    final String _sql = "SELECT * FROM AdSourcesItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop, so the mapping does not
      // depend on the column order that SELECT * returns. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, for example when the table schema no
      // longer matches these names.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
      final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
      final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
      final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
      final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
      final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
      // The list is pre-sized to the cursor's row count so that adding rows does not resize it.
      final List<AdSourcesItem> _result = new ArrayList<AdSourcesItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdSourcesItem _item;
        // Each row gets a fresh AdSourcesItem filled through its setters, so the entity needs a
        // no-argument constructor and a setter for every mapped column.
        _item = new AdSourcesItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdFormatType;
        _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
        _item.setAdFormatType(_tmpAdFormatType);
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        _item.setAdId(_tmpAdId);
        final String _tmpAdScreen;
        _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
        _item.setAdScreen(_tmpAdScreen);
        final int _tmpAdStatus;
        _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
        _item.setAdStatus(_tmpAdStatus);
        final String _tmpAdPlaceID;
        _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
        _item.setAdPlaceID(_tmpAdPlaceID);
        final String _tmpAdSize;
        _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
        _item.setAdSize(_tmpAdSize);
        final String _tmpAdSourceName;
        _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
        _item.setAdSourceName(_tmpAdSourceName);
        final int _tmpAdWeight;
        _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
        _item.setAdWeight(_tmpAdWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws. Closing the cursor frees its window, and release
      // hands the query object back to Room's pool, so _statement must not be used after this
      // point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getAdSourceList, filtered to rows whose adId equals the argument. For example,
   * adId 5 binds 5 to placeholder 1, and a table with three rows having adId 5 returns those three
   * items. No match gives an empty list.
   */
  @Override
  public List<AdSourcesItem> getAdSourceListById(int adId) {
    // == is SQLite's equality operator, the same as =.
    final String _sql = "SELECT * FROM AdSourcesItem WHERE adId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
      final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
      final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
      final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
      final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
      final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
      final List<AdSourcesItem> _result = new ArrayList<AdSourcesItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdSourcesItem _item;
        _item = new AdSourcesItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdFormatType;
        _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
        _item.setAdFormatType(_tmpAdFormatType);
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        _item.setAdId(_tmpAdId);
        final String _tmpAdScreen;
        _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
        _item.setAdScreen(_tmpAdScreen);
        final int _tmpAdStatus;
        _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
        _item.setAdStatus(_tmpAdStatus);
        final String _tmpAdPlaceID;
        _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
        _item.setAdPlaceID(_tmpAdPlaceID);
        final String _tmpAdSize;
        _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
        _item.setAdSize(_tmpAdSize);
        final String _tmpAdSourceName;
        _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
        _item.setAdSourceName(_tmpAdSourceName);
        final int _tmpAdWeight;
        _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
        _item.setAdWeight(_tmpAdWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one row whose adId equals adId and whose adFormatType column equals
   * sourceName. The parameter is compared against adFormatType, not adSourceName. A null
   * sourceName is bound as NULL, and NULL is never equal to anything in SQL, so that call always
   * returns null.
   */
  @Override
  public AdSourcesItem getAdSourceByAdIdAndPSourceName(int adId, String sourceName) {
    // The lower-case table name resolves to the same table because SQLite table names are
    // case-insensitive. If several rows match, LIMIT 1 with no ORDER BY picks one, and which one
    // is unspecified.
    final String _sql = "SELECT * FROM adsourcesitem WHERE adId == ? AND adFormatType == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    _argIndex = 2;
    if (sourceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
      final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
      final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
      final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
      final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
      final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
      final AdSourcesItem _result;
      // moveToFirst is false when no row matched, and the method then returns null rather than
      // throwing. Callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new AdSourcesItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdFormatType;
        _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
        _result.setAdFormatType(_tmpAdFormatType);
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        _result.setAdId(_tmpAdId);
        final String _tmpAdScreen;
        _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
        _result.setAdScreen(_tmpAdScreen);
        final int _tmpAdStatus;
        _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
        _result.setAdStatus(_tmpAdStatus);
        final String _tmpAdPlaceID;
        _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
        _result.setAdPlaceID(_tmpAdPlaceID);
        final String _tmpAdSize;
        _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
        _result.setAdSize(_tmpAdSize);
        final String _tmpAdSourceName;
        _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
        _result.setAdSourceName(_tmpAdSourceName);
        final int _tmpAdWeight;
        _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
        _result.setAdWeight(_tmpAdWeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live version of the lookup above, using the same SQL and null-binding rule. Both arguments are
   * bound now, at call time, and every later recomputation reuses that bound statement. To watch a
   * different adId or format, call this method again. The LiveData value is null while no row
   * matches.
   */
  @Override
  public LiveData<AdSourcesItem> getAdSourceByAdIdAndFormatLive(int adId, String adPSourceName) {
    final String _sql = "SELECT * FROM adsourcesitem WHERE adId == ? AND adFormatType == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    _argIndex = 2;
    if (adPSourceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adPSourceName);
    }
    return new ComputableLiveData<AdSourcesItem>(__db.getQueryExecutor()) {
      // The observer is created on the first compute and kept in this field. The tracker holds it
      // only weakly, so this strong reference is what keeps it registered while the
      // ComputableLiveData is alive.
      private InvalidationTracker.Observer _observer;

      @Override
      protected AdSourcesItem compute() {
        if (_observer == null) {
          // Any write to the table name given here invalidates the data, including writes through
          // the insert methods above. invalidate() schedules compute() again on the query
          // executor, so observers receive a freshly read row after each change.
          _observer = new InvalidationTracker.Observer("adsourcesitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the query executor thread, not the caller's thread, so this method can be called
        // from the main thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
          final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
          final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
          final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
          final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
          final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
          final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
          final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
          final AdSourcesItem _result;
          if(_cursor.moveToFirst()) {
            _result = new AdSourcesItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpAdFormatType;
            _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
            _result.setAdFormatType(_tmpAdFormatType);
            final int _tmpAdId;
            _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
            _result.setAdId(_tmpAdId);
            final String _tmpAdScreen;
            _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
            _result.setAdScreen(_tmpAdScreen);
            final int _tmpAdStatus;
            _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
            _result.setAdStatus(_tmpAdStatus);
            final String _tmpAdPlaceID;
            _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
            _result.setAdPlaceID(_tmpAdPlaceID);
            final String _tmpAdSize;
            _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
            _result.setAdSize(_tmpAdSize);
            final String _tmpAdSourceName;
            _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
            _result.setAdSourceName(_tmpAdSourceName);
            final int _tmpAdWeight;
            _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
            _result.setAdWeight(_tmpAdWeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is kept, because each invalidation runs
          // compute() again with the same statement.
          _cursor.close();
        }
      }

      // Releases the shared statement only when this object is garbage-collected. Releasing it
      // inside compute() would leave the next recomputation with a statement already returned to
      // the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live version of getAdSourceList. It emits the whole table again after any change to
   * AdSourcesItem, and an empty table emits an empty list rather than null.
   */
  @Override
  public LiveData<List<AdSourcesItem>> getAdSourceLiveList() {
    final String _sql = "SELECT * FROM AdSourcesItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AdSourcesItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AdSourcesItem> compute() {
        if (_observer == null) {
          // This observer uses the mixed-case table name and the single-row live query above uses
          // the lower-case one. The tracker resolves both to the same table.
          _observer = new InvalidationTracker.Observer("AdSourcesItem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation re-reads every row, so the cost of each change grows with the table
        // size.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
          final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
          final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
          final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
          final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
          final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
          final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
          final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
          final List<AdSourcesItem> _result = new ArrayList<AdSourcesItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdSourcesItem _item;
            _item = new AdSourcesItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpAdFormatType;
            _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
            _item.setAdFormatType(_tmpAdFormatType);
            final int _tmpAdId;
            _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
            _item.setAdId(_tmpAdId);
            final String _tmpAdScreen;
            _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
            _item.setAdScreen(_tmpAdScreen);
            final int _tmpAdStatus;
            _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
            _item.setAdStatus(_tmpAdStatus);
            final String _tmpAdPlaceID;
            _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
            _item.setAdPlaceID(_tmpAdPlaceID);
            final String _tmpAdSize;
            _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
            _item.setAdSize(_tmpAdSize);
            final String _tmpAdSourceName;
            _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
            _item.setAdSourceName(_tmpAdSourceName);
            final int _tmpAdWeight;
            _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
            _item.setAdWeight(_tmpAdWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement stays open until finalize.
          _cursor.close();
        }
      }

      // As in the single-row variant, the statement outlives the individual compute() runs and is
      // released only when this object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live list of rows whose adId equals the argument. adId is bound once here, for example 7 at
   * placeholder 1, and every recomputation reuses it. The list is re-read whenever any row of the
   * table changes, even a row with another adId.
   */
  @Override
  public LiveData<List<AdSourcesItem>> getAdSourceByAdIdLive(int adId) {
    final String _sql = "SELECT * FROM AdSourcesItem WHERE adId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    return new ComputableLiveData<List<AdSourcesItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AdSourcesItem> compute() {
        if (_observer == null) {
          // The observer watches the whole table, not only rows with this adId, so unrelated
          // writes also trigger a re-query.
          _observer = new InvalidationTracker.Observer("AdSourcesItem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registration happens once per LiveData, guarded by the null check above, so repeated
          // compute() calls do not add extra observers.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
          final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
          final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
          final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
          final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
          final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
          final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
          final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
          final List<AdSourcesItem> _result = new ArrayList<AdSourcesItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdSourcesItem _item;
            _item = new AdSourcesItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpAdFormatType;
            _tmpAdFormatType = _cursor.getString(_cursorIndexOfAdFormatType);
            _item.setAdFormatType(_tmpAdFormatType);
            final int _tmpAdId;
            _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
            _item.setAdId(_tmpAdId);
            final String _tmpAdScreen;
            _tmpAdScreen = _cursor.getString(_cursorIndexOfAdScreen);
            _item.setAdScreen(_tmpAdScreen);
            final int _tmpAdStatus;
            _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
            _item.setAdStatus(_tmpAdStatus);
            final String _tmpAdPlaceID;
            _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
            _item.setAdPlaceID(_tmpAdPlaceID);
            final String _tmpAdSize;
            _tmpAdSize = _cursor.getString(_cursorIndexOfAdSize);
            _item.setAdSize(_tmpAdSize);
            final String _tmpAdSourceName;
            _tmpAdSourceName = _cursor.getString(_cursorIndexOfAdSourceName);
            _item.setAdSourceName(_tmpAdSourceName);
            final int _tmpAdWeight;
            _tmpAdWeight = _cursor.getInt(_cursorIndexOfAdWeight);
            _item.setAdWeight(_tmpAdWeight);
            _result.add(_item);
          }
          // An empty list is returned when no row has this adId.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound statement when the LiveData wrapper is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
