/*
 * Implements ServerDao on a RoomDatabase. Writes go through one reusable INSERT OR REPLACE adapter
 * that binds a ServersItem's seven fields. Reads map cursor columns back onto ServersItem setters.
 * Both insert methods wrap the adapter call in a transaction, so a list is stored all-or-nothing.
 * The synchronous reads borrow a pooled query and always close the cursor and release the query in
 * finally. getServersLive instead runs the query on the database's query executor and runs it
 * again whenever the invalidation tracker reports a change to serversitem.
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

import com.ow.worldvpn.db.ServersItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ServerDao_Impl implements ServerDao {
  /**
   * Supplies transactions, query execution, the query executor and the invalidation tracker for
   * every method in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert overloads; each execution binds one
   * ServersItem into the prepared statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfServersItem;

  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServersItem = new EntityInsertionAdapter<ServersItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based positions used in bind: flag=1, ps=2, ip=3,
        // name=4, isConnected=5, un=6, id=7. Changing one without the other would store values in
        // the wrong columns.
        return "INSERT OR REPLACE INTO `ServersItem`(`flag`,`ps`,`ip`,`name`,`isConnected`,`un`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServersItem value) {
        if (value.getFlag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFlag());
        }
        if (value.getPs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPs());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIsConnected() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsConnected());
        }
        if (value.getUn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUn());
        }
        // id has no null branch and is bound as a long; the read methods take it back with getInt.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(ServersItem devicePojo) {
    // endTransaction runs in finally. If insert throws, setTransactionSuccessful is never reached,
    // so the transaction rolls back and nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServersItem.insert(devicePojo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<ServersItem> serversItemList) {
    __db.beginTransaction();
    try {
      // Every list item runs through the same statement inside one transaction. For example, if
      // the third of three items fails, none of the three are kept. An empty list commits without
      // any change.
      __insertionAdapterOfServersItem.insert(serversItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ServersItem> getServers() {
    final String _sql = "SELECT * FROM serversitem";
    // The query has zero bind arguments. The statement is borrowed from a pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the row loop. A missing column throws
      // IllegalArgumentException before any row is mapped.
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
      final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
      final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<ServersItem> _result = new ArrayList<ServersItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServersItem _item;
        _item = new ServersItem();
        final String _tmpFlag;
        // Cursor.getString returns null for a NULL column, so null fields written by bind come
        // back as null.
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpPs;
        _tmpPs = _cursor.getString(_cursorIndexOfPs);
        _item.setPs(_tmpPs);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIsConnected;
        _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
        _item.setIsConnected(_tmpIsConnected);
        final String _tmpUn;
        _tmpUn = _cursor.getString(_cursorIndexOfUn);
        _item.setUn(_tmpUn);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the normal path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ServersItem>> getServersLive() {
    final String _sql = "SELECT * FROM serversitem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor when the LiveData first becomes active and again after
    // each invalidate(). The resulting list is posted to observers.
    return new ComputableLiveData<List<ServersItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ServersItem> compute() {
        // The observer is created and registered only on the first compute. It is kept in a field
        // because addWeakObserver holds it weakly; this reference keeps it alive as long as this
        // object.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("serversitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to serversitem marks the result stale, so compute runs again and emits a
              // fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement is reused on every recompute, so only the cursor is closed per run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
          final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
          final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
          final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final List<ServersItem> _result = new ArrayList<ServersItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServersItem _item;
            _item = new ServersItem();
            final String _tmpFlag;
            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            _item.setFlag(_tmpFlag);
            final String _tmpPs;
            _tmpPs = _cursor.getString(_cursorIndexOfPs);
            _item.setPs(_tmpPs);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item.setIp(_tmpIp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            _item.setIsConnected(_tmpIsConnected);
            final String _tmpUn;
            _tmpUn = _cursor.getString(_cursorIndexOfUn);
            _item.setUn(_tmpUn);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when this object is finalized, since every
        // recompute needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ServersItem getServerByName(String serverName) {
    final String _sql = "SELECT * FROM serversitem WHERE name == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The name is bound at position 1. A null name binds NULL, and because name == NULL is never
    // true in SQL, that call matches no row and returns null.
    int _argIndex = 1;
    if (serverName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfPs = _cursor.getColumnIndexOrThrow("ps");
      final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
      final int _cursorIndexOfUn = _cursor.getColumnIndexOrThrow("un");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final ServersItem _result;
      // Only the first row is mapped. With no row, moveToFirst is false and the result is null.
      if(_cursor.moveToFirst()) {
        _result = new ServersItem();
        final String _tmpFlag;
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final String _tmpPs;
        _tmpPs = _cursor.getString(_cursorIndexOfPs);
        _result.setPs(_tmpPs);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIsConnected;
        _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
        _result.setIsConnected(_tmpIsConnected);
        final String _tmpUn;
        _tmpUn = _cursor.getString(_cursorIndexOfUn);
        _result.setUn(_tmpUn);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
