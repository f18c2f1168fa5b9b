package com.ow.worldvpn.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AdsItem;

import java.util.List;

/**
 * The joined queries return only ads with at least one AdSourcesItem row, under a transaction. The
 * inserts replace rows whose key already exists. The place lookup emits null when nothing matches.
 */
@Dao
public interface AdsItemDao {

    //get all ads result
    @Query("SELECT * FROM adsitem")
    List<AdsItem> getAdsList();

    //get the ads that have an ad source, with their sources, as live
    @Query("SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)")
    @Transaction
    LiveData<List<AdItemsAndSource>> getAdsListAndAdSourceLive();

    //get the ads that have an ad source, with their sources
    @Query("SELECT * FROM adsitem WHERE adId IN (SELECT (adId) FROM AdSourcesItem)")
    @Transaction
    List<AdItemsAndSource> getAdsListAndAdSource();

    // Insert a List
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AdsItem> adsItem);

    // Insert an AdsItem
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdsItem ads);

    //get the ads by place id
    @Query("SELECT * FROM adsitem WHERE adPlaceID == :placeID")
    LiveData<AdsItem> getAdsItemByPlaceID(String placeID);
}
