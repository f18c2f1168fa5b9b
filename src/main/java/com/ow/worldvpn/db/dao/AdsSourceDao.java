/*
 * Declares the Room queries for AdSourcesItem rows: inserts that replace on conflict, full-table
 * reads, and lookups by adId, optionally narrowed by adFormatType. Each read comes either as a
 * plain call or as LiveData that refreshes when the table changes.
 */
package com.ow.worldvpn.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ow.worldvpn.db.AdSourcesItem;

import java.util.List;

/**
 * 广告来源
 */
@Dao
public interface AdsSourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdSourcesItem adSourcesItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AdSourcesItem> adSourcesItemList);

    @Query("SELECT * FROM AdSourcesItem")
    LiveData<List<AdSourcesItem>> getAdSourceLiveList();

    @Query("SELECT * FROM AdSourcesItem")
    List<AdSourcesItem> getAdSourceList();

    @Query("SELECT * FROM AdSourcesItem WHERE adId == :adId")
    List<AdSourcesItem> getAdSourceListById(int adId);

    /**
     * LIMIT 1 keeps only the first match; when no row matches, the method returns null.
     */
    @Query("SELECT * FROM adsourcesitem WHERE adId == :adID AND adFormatType == :adFormatType LIMIT 1")
    AdSourcesItem getAdSourceByAdIdAndPSourceName(int adID, String adFormatType);

    @Query("SELECT * FROM adsourcesitem WHERE adId == :adID AND adFormatType == :adFormatType LIMIT 1")
    LiveData<AdSourcesItem> getAdSourceByAdIdAndFormatLive(int adID, String adFormatType);

    @Query("SELECT * FROM AdSourcesItem WHERE adId == :adID")
    LiveData<List<AdSourcesItem>> getAdSourceByAdIdLive(int adID);
}
