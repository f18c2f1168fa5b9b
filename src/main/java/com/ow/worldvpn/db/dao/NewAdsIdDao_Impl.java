/*
 * Writes and reads NewAdsID rows. insert binds five columns into an insert-or-replace statement
 * inside its own transaction, and getAll reads every row back into new NewAdsID objects. The
 * boolean enable is stored as integer 1 or 0 and turned back into a boolean by comparing with
 * zero. adId and AdsTitle go through accessors, while enable, network and placementId are read and
 * written as fields directly, so the entity must keep those fields accessible from this package.
 */
package com.ow.worldvpn.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ow.worldvpn.db.NewAdsID;

import java.util.ArrayList;
import java.util.List;

public final class NewAdsIdDao_Impl implements NewAdsIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewAdsID;

  public NewAdsIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewAdsID = new EntityInsertionAdapter<NewAdsID>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewAdsID`(`adId`,`AdsTitle`,`enable`,`network`,`placementId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewAdsID value) {
        stmt.bindLong(1, value.getAdId());
        if (value.getAdsTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdsTitle());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.enable ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Null Strings are bound with bindNull, because bindString does not accept null.
        if (value.network == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.network);
        }
        if (value.placementId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placementId);
        }
      }
    };
  }

  @Override
  public void insert(NewAdsID ad) {
    // The row is committed only if the adapter returns. An exception rolls the insert back through
    // endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewAdsID.insert(ad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewAdsID> getAll() {
    // The upper-case table name matches NewAdsID because SQLite table names are case-insensitive.
    // An empty table yields an empty list, never null.
    final String _sql = "SELECT * FROM NEWADSID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
      final int _cursorIndexOfAdsTitle = _cursor.getColumnIndexOrThrow("AdsTitle");
      final int _cursorIndexOfEnable = _cursor.getColumnIndexOrThrow("enable");
      final int _cursorIndexOfNetwork = _cursor.getColumnIndexOrThrow("network");
      final int _cursorIndexOfPlacementId = _cursor.getColumnIndexOrThrow("placementId");
      final List<NewAdsID> _result = new ArrayList<NewAdsID>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewAdsID _item;
        _item = new NewAdsID();
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        _item.setAdId(_tmpAdId);
        final String _tmpAdsTitle;
        _tmpAdsTitle = _cursor.getString(_cursorIndexOfAdsTitle);
        _item.setAdsTitle(_tmpAdsTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // Any non-zero stored value reads back as true, so 2 becomes true and only 0 becomes
        // false.
        _item.enable = _tmp != 0;
        final String _tmpNetwork;
        _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
        _item.network = _tmpNetwork;
        final String _tmpPlacementId;
        _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
        _item.placementId = _tmpPlacementId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws. The statement goes back to Room's pool and must not be
      // reused.
      _cursor.close();
      _statement.release();
    }
  }
}
