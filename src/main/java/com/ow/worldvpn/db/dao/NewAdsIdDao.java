/*
 * Room access to the NewAdsID table. insert adds a row, or replaces the row with a matching id.
 * getAll returns every row.
 */
package com.ow.worldvpn.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ow.worldvpn.db.NewAdsID;

import java.util.List;

@Dao
public interface NewAdsIdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewAdsID ad);

    @Query("SELECT * FROM NEWADSID")
    List<NewAdsID> getAll();
}
