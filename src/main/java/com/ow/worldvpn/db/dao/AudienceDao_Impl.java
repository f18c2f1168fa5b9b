/*
 * Implements AudienceDao over a Room database. An insert-or-replace adapter writes the lastUpdated
 * column. A shared prepared DELETE statement clears the table, and getAds reads the first row into
 * an Audience. Insert and delete each run in their own transaction, so a failure in either leaves
 * the table as it was.
 */
package com.ow.worldvpn.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ow.worldvpn.db.Audience;

public final class AudienceDao_Impl implements AudienceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAudience;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AudienceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudience = new EntityInsertionAdapter<Audience>(__db) {
      @Override
      public String createQuery() {
        // Only lastUpdated is written. OR REPLACE makes a row that conflicts on a key constraint
        // overwrite the existing one instead of failing.
        return "INSERT OR REPLACE INTO `Audience`(`lastUpdated`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audience value) {
        // A null lastUpdated is bound with bindNull, because bindString does not take null.
        if (value.getLastUpdated() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLastUpdated());
        }
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and lends it out. Every acquire must be
    // paired with a release, as deleteAll does.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audience";
        return _query;
      }
    };
  }

  @Override
  public void insert(Audience word) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudience.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it is returned even when the delete throws and the transaction
    // rolls back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads only the first row, with no ORDER BY. It returns null when the table is empty, for
   * example right after deleteAll.
   */
  @Override
  public Audience getAds() {
    final String _sql = "SELECT * FROM audience";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast if the lastUpdated column is missing from the result.
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("lastUpdated");
      final Audience _result;
      if(_cursor.moveToFirst()) {
        _result = new Audience();
        final String _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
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
