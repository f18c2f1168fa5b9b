/*
 * Reads and writes AdsItem rows through a Room database and joins each row with the AdSourcesItem
 * rows that share its adId. Writes run one INSERT OR REPLACE statement inside a transaction. Reads
 * look up cursor columns by name and copy each value into an AdsItem setter. The two joined reads
 * first walk the parent rows and build a map from adId to a shared empty list. A batched query
 * then fills those lists in place, inside the same transaction. The LiveData reads register an
 * invalidation observer on their first compute and rerun the query when a watched table changes.
 */
package com.ow.worldvpn.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AdSourcesItem;
import com.ow.worldvpn.db.AdsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 广告位
 */
@SuppressWarnings("unchecked")
public final class AdsItemDao_Impl implements AdsItemDao {
    /**
     * The Room database that every query and transaction in this class runs against; the insert
     * adapter and all read methods share it.
     */
    private final RoomDatabase __db;
    
    /**
     * Holds the prepared INSERT OR REPLACE statement and its binding logic; both insert overloads
     * reuse it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAdsItem;
    
    /**
     * Builds the insertion adapter once, so the statement text and the binding order stay fixed
     * for the life of the DAO.
     */
    public AdsItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdsItem = new EntityInsertionAdapter<AdsItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a unique or primary
                // key constraint remove the old row first. nullif(?, 0) turns an adId of 0 into
                // SQL NULL and stores any other adId as given, e.g. 0 becomes NULL and 12 stays
                // 12.
                return "INSERT OR REPLACE INTO `AdsItem`(`cacheCount`,`adStatus`,`adStyle`,`showTime`,`isBack`,`adId`,`priorMode`,`backGroundColor`,`cacheMode`,`limit`,`adPlaceID`,`interval`,`showCloseSize`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, AdsItem value) {
                stmt.bindLong(1, value.getCacheCount());
                
                stmt.bindLong(2, value.getAdStatus());
                
                stmt.bindLong(3, value.getAdStyle());
                
                stmt.bindLong(4, value.getShowTime());
                
                stmt.bindLong(5, value.getIsBack());
                
                // Bound as a plain long; the rule that turns 0 into NULL lives in the SQL, not
                // here.
                stmt.bindLong(6, value.getAdId());
                
                stmt.bindLong(7, value.getPriorMode());
                
                // A null string goes through bindNull, so the column stores SQL NULL and
                // bindString is never handed null.
                if (value.getBackGroundColor() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBackGroundColor());
                }
                
                stmt.bindLong(9, value.getCacheMode());
                
                stmt.bindLong(10, value.getLimit());
                
                // Same null handling as the background colour, so a missing place id is stored as
                // SQL NULL.
                if (value.getAdPlaceID() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAdPlaceID());
                }
                
                stmt.bindLong(12, value.getInterval());
                
                stmt.bindLong(13, value.getShowCloseSize());
            }
        };
    }
    
    @Override
    public void insert(AdsItem adsItem) {
        // The transaction makes the write atomic: setTransactionSuccessful is reached only if
        // insert does not throw, and otherwise endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdsItem.insert(adsItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public void insert(List<AdsItem> adsItemList) {
        // For a list, all rows commit together or none do; if the third item fails, the first two
        // are undone as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdsItem.insert(adsItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public List<AdsItem> getAdsList() {
        final String _sql = "SELECT * FROM adsitem";
        // Acquires a pooled query object with zero arguments; it must be released after the cursor
        // is closed, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow
            // throws if the result lacks any of these columns.
            final int _cursorIndexOfCacheCount = _cursor.getColumnIndexOrThrow("cacheCount");
            final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
            final int _cursorIndexOfAdStyle = _cursor.getColumnIndexOrThrow("adStyle");
            final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
            final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
            final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
            final int _cursorIndexOfPriorMode = _cursor.getColumnIndexOrThrow("priorMode");
            final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("backGroundColor");
            final int _cursorIndexOfCacheMode = _cursor.getColumnIndexOrThrow("cacheMode");
            final int _cursorIndexOfLimit = _cursor.getColumnIndexOrThrow("limit");
            final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfShowCloseSize = _cursor.getColumnIndexOrThrow("showCloseSize");
            // Sized to the row count up front; an empty table yields an empty list, never null.
            final List<AdsItem> _result = new ArrayList<AdsItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AdsItem _item;
                _item = new AdsItem();
                final int _tmpCacheCount;
                // Numeric columns are read with getInt, so a NULL stored in them comes back as 0.
                _tmpCacheCount = _cursor.getInt(_cursorIndexOfCacheCount);
                _item.setCacheCount(_tmpCacheCount);
                final int _tmpAdStatus;
                _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
                _item.setAdStatus(_tmpAdStatus);
                final int _tmpAdStyle;
                _tmpAdStyle = _cursor.getInt(_cursorIndexOfAdStyle);
                _item.setAdStyle(_tmpAdStyle);
                final int _tmpShowTime;
                _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime);
                _item.setShowTime(_tmpShowTime);
                final int _tmpIsBack;
                _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
                _item.setIsBack(_tmpIsBack);
                final int _tmpAdId;
                _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
                _item.setAdId(_tmpAdId);
                final int _tmpPriorMode;
                _tmpPriorMode = _cursor.getInt(_cursorIndexOfPriorMode);
                _item.setPriorMode(_tmpPriorMode);
                final String _tmpBackGroundColor;
                // String columns keep NULL as a Java null.
                _tmpBackGroundColor = _cursor.getString(_cursorIndexOfBackGroundColor);
                _item.setBackGroundColor(_tmpBackGroundColor);
                final int _tmpCacheMode;
                _tmpCacheMode = _cursor.getInt(_cursorIndexOfCacheMode);
                _item.setCacheMode(_tmpCacheMode);
                final int _tmpLimit;
                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                _item.setLimit(_tmpLimit);
                final String _tmpAdPlaceID;
                _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
                _item.setAdPlaceID(_tmpAdPlaceID);
                final int _tmpInterval;
                _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                _item.setInterval(_tmpInterval);
                final int _tmpShowCloseSize;
                _tmpShowCloseSize = _cursor.getInt(_cursorIndexOfShowCloseSize);
                _item.setShowCloseSize(_tmpShowCloseSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the pooled object goes
            // back only once nothing reads from it.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public List<AdItemsAndSource> getAdsListAndAdSource() {
        // Returns only ad items that have at least one AdSourcesItem with the same adId. The
        // subquery works as a filter, not a join, so each matching adsitem row appears once.
        final String _sql = "SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The parent query and the child fetch at the end run in one transaction, so both read the
        // same state of the two tables.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // Maps each parent adId to the list that will receive its ad sources; the loop
                // puts empty lists here, and they are filled after the loop.
                final ArrayMap<Long, ArrayList<AdSourcesItem>> _collectionAdSourcesItems = new ArrayMap<Long, ArrayList<AdSourcesItem>>();
                final int _cursorIndexOfCacheCount = _cursor.getColumnIndexOrThrow("cacheCount");
                final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
                final int _cursorIndexOfAdStyle = _cursor.getColumnIndexOrThrow("adStyle");
                final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
                final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
                final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
                final int _cursorIndexOfPriorMode = _cursor.getColumnIndexOrThrow("priorMode");
                final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("backGroundColor");
                final int _cursorIndexOfCacheMode = _cursor.getColumnIndexOrThrow("cacheMode");
                final int _cursorIndexOfLimit = _cursor.getColumnIndexOrThrow("limit");
                final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
                final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
                final int _cursorIndexOfShowCloseSize = _cursor.getColumnIndexOrThrow("showCloseSize");
                final List<AdItemsAndSource> _result = new ArrayList<AdItemsAndSource>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final AdItemsAndSource _item;
                    final AdsItem _tmpAdsItem;
                    // The AdsItem is left null only when every one of its columns is NULL; a
                    // single non-null column is enough to build it.
                    if (!(_cursor.isNull(_cursorIndexOfCacheCount) && _cursor.isNull(_cursorIndexOfAdStatus) && _cursor.isNull(_cursorIndexOfAdStyle) && _cursor.isNull(_cursorIndexOfShowTime) && _cursor.isNull(_cursorIndexOfIsBack) && _cursor.isNull(_cursorIndexOfAdId) && _cursor.isNull(_cursorIndexOfPriorMode) && _cursor.isNull(_cursorIndexOfBackGroundColor) && _cursor.isNull(_cursorIndexOfCacheMode) && _cursor.isNull(_cursorIndexOfLimit) && _cursor.isNull(_cursorIndexOfAdPlaceID) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfShowCloseSize))) {
                        _tmpAdsItem = new AdsItem();
                        final int _tmpCacheCount;
                        _tmpCacheCount = _cursor.getInt(_cursorIndexOfCacheCount);
                        _tmpAdsItem.setCacheCount(_tmpCacheCount);
                        final int _tmpAdStatus;
                        _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
                        _tmpAdsItem.setAdStatus(_tmpAdStatus);
                        final int _tmpAdStyle;
                        _tmpAdStyle = _cursor.getInt(_cursorIndexOfAdStyle);
                        _tmpAdsItem.setAdStyle(_tmpAdStyle);
                        final int _tmpShowTime;
                        _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime);
                        _tmpAdsItem.setShowTime(_tmpShowTime);
                        final int _tmpIsBack;
                        _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
                        _tmpAdsItem.setIsBack(_tmpIsBack);
                        final int _tmpAdId;
                        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
                        _tmpAdsItem.setAdId(_tmpAdId);
                        final int _tmpPriorMode;
                        _tmpPriorMode = _cursor.getInt(_cursorIndexOfPriorMode);
                        _tmpAdsItem.setPriorMode(_tmpPriorMode);
                        final String _tmpBackGroundColor;
                        _tmpBackGroundColor = _cursor.getString(_cursorIndexOfBackGroundColor);
                        _tmpAdsItem.setBackGroundColor(_tmpBackGroundColor);
                        final int _tmpCacheMode;
                        _tmpCacheMode = _cursor.getInt(_cursorIndexOfCacheMode);
                        _tmpAdsItem.setCacheMode(_tmpCacheMode);
                        final int _tmpLimit;
                        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                        _tmpAdsItem.setLimit(_tmpLimit);
                        final String _tmpAdPlaceID;
                        _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
                        _tmpAdsItem.setAdPlaceID(_tmpAdPlaceID);
                        final int _tmpInterval;
                        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                        _tmpAdsItem.setInterval(_tmpInterval);
                        final int _tmpShowCloseSize;
                        _tmpShowCloseSize = _cursor.getInt(_cursorIndexOfShowCloseSize);
                        _tmpAdsItem.setShowCloseSize(_tmpShowCloseSize);
                    }  else  {
                        _tmpAdsItem = null;
                    }
                    _item = new AdItemsAndSource();
                    final long _tmpAdIdTmpKey;
                    // A NULL adId gives no key, so the loop never assigns adSourcesItems for that
                    // result.
                    if (!(_cursor.isNull(_cursorIndexOfAdId))) {
                        _tmpAdIdTmpKey = _cursor.getLong(_cursorIndexOfAdId);
                        final ArrayList<AdSourcesItem> _tmpAdSourcesItems;
                        // Rows that share an adId reuse one list instance. For rows with adId 5, 5
                        // and 7 the map ends as {5: L1, 7: L2}, and both adId-5 items point to L1.
                        final ArrayList<AdSourcesItem> _tmpAdSourcesItemsCollection = _collectionAdSourcesItems.get(_tmpAdIdTmpKey);
                        if (_tmpAdSourcesItemsCollection == null) {
                            _tmpAdSourcesItems = new ArrayList<AdSourcesItem>();
                            _collectionAdSourcesItems.put(_tmpAdIdTmpKey, _tmpAdSourcesItems);
                        } else {
                            _tmpAdSourcesItems = _tmpAdSourcesItemsCollection;
                        }
                        _item.adSourcesItems = _tmpAdSourcesItems;
                    }
                    _item.adsItem = _tmpAdsItem;
                    _result.add(_item);
                }
                // Fills every list in the map in place; the result items hold those same list
                // objects, so they see their sources without being visited again. It must run
                // after the loop, once all keys are known.
                __fetchRelationshipAdSourcesItemAscomOwWorldvpnDbAdSourcesItem(_collectionAdSourcesItems);
                // Marked successful only after the child fetch, so an exception at any point rolls
                // the transaction back and nothing is returned.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
    
    @Override
    public LiveData<List<AdItemsAndSource>> getAdsListAndAdSourceLive() {
        // Same filter as getAdsListAndAdSource, but the query reruns whenever either table
        // changes.
        final String _sql = "SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the database's query executor, not on the caller's thread, and every
        // recomputation reuses the statement acquired above.
        return new ComputableLiveData<List<AdItemsAndSource>>(__db.getQueryExecutor()) {
            // Kept in a field because the invalidation tracker holds the observer only weakly;
            // without this reference the observer could be collected and updates would stop.
            private InvalidationTracker.Observer _observer;
            
            @Override
            protected List<AdItemsAndSource> compute() {
                // The observer is registered lazily, on the first compute only; later computes
                // skip this block.
                if (_observer == null) {
                    // Watches both tables because the result depends on the adsitem rows and on
                    // their AdSourcesItem children.
                    _observer = new InvalidationTracker.Observer("AdSourcesItem",
                            "adsitem") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the LiveData stale, so compute runs again and posts a fresh
                            // list.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Parent rows and the child fetch are read in one transaction, as in the one-shot
                // method.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        final ArrayMap<Long, ArrayList<AdSourcesItem>> _collectionAdSourcesItems = new ArrayMap<Long, ArrayList<AdSourcesItem>>();
                        final int _cursorIndexOfCacheCount = _cursor.getColumnIndexOrThrow("cacheCount");
                        final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
                        final int _cursorIndexOfAdStyle = _cursor.getColumnIndexOrThrow("adStyle");
                        final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
                        final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
                        final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
                        final int _cursorIndexOfPriorMode = _cursor.getColumnIndexOrThrow("priorMode");
                        final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("backGroundColor");
                        final int _cursorIndexOfCacheMode = _cursor.getColumnIndexOrThrow("cacheMode");
                        final int _cursorIndexOfLimit = _cursor.getColumnIndexOrThrow("limit");
                        final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
                        final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
                        final int _cursorIndexOfShowCloseSize = _cursor.getColumnIndexOrThrow("showCloseSize");
                        final List<AdItemsAndSource> _result = new ArrayList<AdItemsAndSource>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final AdItemsAndSource _item;
                            final AdsItem _tmpAdsItem;
                            if (!(_cursor.isNull(_cursorIndexOfCacheCount) && _cursor.isNull(_cursorIndexOfAdStatus) && _cursor.isNull(_cursorIndexOfAdStyle) && _cursor.isNull(_cursorIndexOfShowTime) && _cursor.isNull(_cursorIndexOfIsBack) && _cursor.isNull(_cursorIndexOfAdId) && _cursor.isNull(_cursorIndexOfPriorMode) && _cursor.isNull(_cursorIndexOfBackGroundColor) && _cursor.isNull(_cursorIndexOfCacheMode) && _cursor.isNull(_cursorIndexOfLimit) && _cursor.isNull(_cursorIndexOfAdPlaceID) && _cursor.isNull(_cursorIndexOfInterval) && _cursor.isNull(_cursorIndexOfShowCloseSize))) {
                                _tmpAdsItem = new AdsItem();
                                final int _tmpCacheCount;
                                _tmpCacheCount = _cursor.getInt(_cursorIndexOfCacheCount);
                                _tmpAdsItem.setCacheCount(_tmpCacheCount);
                                final int _tmpAdStatus;
                                _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
                                _tmpAdsItem.setAdStatus(_tmpAdStatus);
                                final int _tmpAdStyle;
                                _tmpAdStyle = _cursor.getInt(_cursorIndexOfAdStyle);
                                _tmpAdsItem.setAdStyle(_tmpAdStyle);
                                final int _tmpShowTime;
                                _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime);
                                _tmpAdsItem.setShowTime(_tmpShowTime);
                                final int _tmpIsBack;
                                _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
                                _tmpAdsItem.setIsBack(_tmpIsBack);
                                final int _tmpAdId;
                                _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
                                _tmpAdsItem.setAdId(_tmpAdId);
                                final int _tmpPriorMode;
                                _tmpPriorMode = _cursor.getInt(_cursorIndexOfPriorMode);
                                _tmpAdsItem.setPriorMode(_tmpPriorMode);
                                final String _tmpBackGroundColor;
                                _tmpBackGroundColor = _cursor.getString(_cursorIndexOfBackGroundColor);
                                _tmpAdsItem.setBackGroundColor(_tmpBackGroundColor);
                                final int _tmpCacheMode;
                                _tmpCacheMode = _cursor.getInt(_cursorIndexOfCacheMode);
                                _tmpAdsItem.setCacheMode(_tmpCacheMode);
                                final int _tmpLimit;
                                _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                                _tmpAdsItem.setLimit(_tmpLimit);
                                final String _tmpAdPlaceID;
                                _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
                                _tmpAdsItem.setAdPlaceID(_tmpAdPlaceID);
                                final int _tmpInterval;
                                _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                                _tmpAdsItem.setInterval(_tmpInterval);
                                final int _tmpShowCloseSize;
                                _tmpShowCloseSize = _cursor.getInt(_cursorIndexOfShowCloseSize);
                                _tmpAdsItem.setShowCloseSize(_tmpShowCloseSize);
                            }  else  {
                                _tmpAdsItem = null;
                            }
                            _item = new AdItemsAndSource();
                            final long _tmpAdIdTmpKey;
                            if (!(_cursor.isNull(_cursorIndexOfAdId))) {
                                _tmpAdIdTmpKey = _cursor.getLong(_cursorIndexOfAdId);
                                // Groups by adId into shared lists, the same way as the one-shot
                                // method.
                                ArrayList<AdSourcesItem> _tmpAdSourcesItems = _collectionAdSourcesItems.get(_tmpAdIdTmpKey);
                                if (_tmpAdSourcesItems == null) {
                                    _tmpAdSourcesItems = new ArrayList<AdSourcesItem>();
                                    _collectionAdSourcesItems.put(_tmpAdIdTmpKey, _tmpAdSourcesItems);
                                }
                                _item.adSourcesItems = _tmpAdSourcesItems;
                            }
                            _item.adsItem = _tmpAdsItem;
                            _result.add(_item);
                        }
                        // Qualified with the outer instance because this code runs inside the
                        // anonymous ComputableLiveData.
                        AdsItemDao_Impl.this.__fetchRelationshipAdSourcesItemAscomOwWorldvpnDbAdSourcesItem(_collectionAdSourcesItems);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Only the cursor is closed here; the statement stays acquired for later
                        // recomputes.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
            
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
    
    @Override
    public LiveData<AdsItem> getAdsItemByPlaceID(String adPlaceId) {
        // Only the first matching row is read below, so when several rows share an adPlaceID the
        // result depends on the order SQLite returns them in.
        final String _sql = "SELECT * FROM adsitem WHERE adPlaceID == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null place id binds SQL NULL. In SQL, NULL == NULL is not true, so such a query
        // matches no row and the LiveData emits null.
        if (adPlaceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adPlaceId);
        }
        return new ComputableLiveData<AdsItem>(__db.getQueryExecutor()) {
            // Held in a field for the same weak-observer reason as in getAdsListAndAdSourceLive.
            private InvalidationTracker.Observer _observer;
            
            @Override
            protected AdsItem compute() {
                if (_observer == null) {
                    // Watches adsitem only, so changes to AdSourcesItem do not rerun this query.
                    _observer = new InvalidationTracker.Observer("adsitem") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfCacheCount = _cursor.getColumnIndexOrThrow("cacheCount");
                    final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
                    final int _cursorIndexOfAdStyle = _cursor.getColumnIndexOrThrow("adStyle");
                    final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
                    final int _cursorIndexOfIsBack = _cursor.getColumnIndexOrThrow("isBack");
                    final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
                    final int _cursorIndexOfPriorMode = _cursor.getColumnIndexOrThrow("priorMode");
                    final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("backGroundColor");
                    final int _cursorIndexOfCacheMode = _cursor.getColumnIndexOrThrow("cacheMode");
                    final int _cursorIndexOfLimit = _cursor.getColumnIndexOrThrow("limit");
                    final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
                    final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
                    final int _cursorIndexOfShowCloseSize = _cursor.getColumnIndexOrThrow("showCloseSize");
                    final AdsItem _result;
                    // When no row matches, the result is null rather than an exception.
                    if(_cursor.moveToFirst()) {
                        _result = new AdsItem();
                        final int _tmpCacheCount;
                        _tmpCacheCount = _cursor.getInt(_cursorIndexOfCacheCount);
                        _result.setCacheCount(_tmpCacheCount);
                        final int _tmpAdStatus;
                        _tmpAdStatus = _cursor.getInt(_cursorIndexOfAdStatus);
                        _result.setAdStatus(_tmpAdStatus);
                        final int _tmpAdStyle;
                        _tmpAdStyle = _cursor.getInt(_cursorIndexOfAdStyle);
                        _result.setAdStyle(_tmpAdStyle);
                        final int _tmpShowTime;
                        _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime);
                        _result.setShowTime(_tmpShowTime);
                        final int _tmpIsBack;
                        _tmpIsBack = _cursor.getInt(_cursorIndexOfIsBack);
                        _result.setIsBack(_tmpIsBack);
                        final int _tmpAdId;
                        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
                        _result.setAdId(_tmpAdId);
                        final int _tmpPriorMode;
                        _tmpPriorMode = _cursor.getInt(_cursorIndexOfPriorMode);
                        _result.setPriorMode(_tmpPriorMode);
                        final String _tmpBackGroundColor;
                        _tmpBackGroundColor = _cursor.getString(_cursorIndexOfBackGroundColor);
                        _result.setBackGroundColor(_tmpBackGroundColor);
                        final int _tmpCacheMode;
                        _tmpCacheMode = _cursor.getInt(_cursorIndexOfCacheMode);
                        _result.setCacheMode(_tmpCacheMode);
                        final int _tmpLimit;
                        _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
                        _result.setLimit(_tmpLimit);
                        final String _tmpAdPlaceID;
                        _tmpAdPlaceID = _cursor.getString(_cursorIndexOfAdPlaceID);
                        _result.setAdPlaceID(_tmpAdPlaceID);
                        final int _tmpInterval;
                        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                        _result.setInterval(_tmpInterval);
                        final int _tmpShowCloseSize;
                        _tmpShowCloseSize = _cursor.getInt(_cursorIndexOfShowCloseSize);
                        _result.setShowCloseSize(_tmpShowCloseSize);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
    
    /**
     * Loads the AdSourcesItem rows for every key in the map and appends each one to the list
     * stored under its adId. The lists are changed in place and nothing is returned.
     */
    private void __fetchRelationshipAdSourcesItemAscomOwWorldvpnDbAdSourcesItem(
            final ArrayMap<Long, ArrayList<AdSourcesItem>> _map) {
        Set<Long> __mapKeySet = _map.keySet();
        // With no keys there is nothing to look up, so no query is run.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets into batches that fit SQLite's bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each chunk shares the caller's list objects, so rows added during the recursive
            // calls land in the lists that the caller's results already hold.
            ArrayMap<Long, ArrayList<AdSourcesItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<AdSourcesItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            final int _mapIndexSize = _map.size();
            for (int i = 0; i < _mapIndexSize; i++) {
                _tmpInnerMap.put(_map.keyAt(i), _map.valueAt(i));
                _tmpIndex++;
                // With a cap of 999 and 2000 keys, chunks of 999 and 999 are sent here and the
                // trailing 2 after the loop. No chunk exceeds the cap, so each recursive call goes
                // straight to the single-query path.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipAdSourcesItemAscomOwWorldvpnDbAdSourcesItem(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<AdSourcesItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the keys that did not fill a whole chunk; skipped when the key count is an
            // exact multiple of the cap.
            if (_tmpIndex > 0) {
                __fetchRelationshipAdSourcesItemAscomOwWorldvpnDbAdSourcesItem(_tmpInnerMap);
            }
            // The chunked calls have handled every key, so the single-query path below must not
            // run.
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`adFormatType`,`adId`,`adScreen`,`adStatus`,`adPlaceID`,`adSize`,`adSourceName`,`adWeight` FROM `AdSourcesItem` WHERE `adId` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one ? per key, comma separated, so three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per key and no others.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows the key set's iteration order; order does not matter for IN, only the
        // count must match _argCount.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        Cursor _cursor = __db.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("adId");
            // Without an adId column the rows cannot be matched to their parents, so every list is
            // left as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAdFormatType = _cursor.getColumnIndexOrThrow("adFormatType");
            final int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
            final int _cursorIndexOfAdScreen = _cursor.getColumnIndexOrThrow("adScreen");
            final int _cursorIndexOfAdStatus = _cursor.getColumnIndexOrThrow("adStatus");
            final int _cursorIndexOfAdPlaceID = _cursor.getColumnIndexOrThrow("adPlaceID");
            final int _cursorIndexOfAdSize = _cursor.getColumnIndexOrThrow("adSize");
            final int _cursorIndexOfAdSourceName = _cursor.getColumnIndexOrThrow("adSourceName");
            final int _cursorIndexOfAdWeight = _cursor.getColumnIndexOrThrow("adWeight");
            while(_cursor.moveToNext()) {
                // Skips child rows whose adId is NULL, and also rows whose adId is not a key in
                // the map.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    ArrayList<AdSourcesItem> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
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
                        // Adds the row to the list under its adId; parents that share that adId
                        // hold this one list, so each of them sees the row once.
                        _tmpRelation.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
