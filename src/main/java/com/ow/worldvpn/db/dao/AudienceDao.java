/*
 * Declares the Room operations on the audience table: an insert that replaces on conflict, a read
 * of one row, and deletion of every row.
 */
package com.ow.worldvpn.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ow.worldvpn.db.Audience;

@Dao
public interface AudienceDao {
    //声明将会对数据库进行的操作，如增、删、查、改等
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Audience word);
@Query("SELECT * FROM audience")
    public Audience getAds();

    @Query("DELETE FROM audience")
    void deleteAll();

}
