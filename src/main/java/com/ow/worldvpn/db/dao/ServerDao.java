/*
 * Declares Room access to ServersItem rows: two inserts that replace conflicting rows, a
 * full-table read returned directly or as LiveData, and a lookup by name.
 */
package com.ow.worldvpn.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ow.worldvpn.db.ServersItem;

import java.util.List;

@Dao
public interface ServerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ServersItem devicePojo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ServersItem> serversItemList);

    @Query("SELECT * FROM serversitem")
    List<ServersItem> getServers();

    @Query("SELECT * FROM serversitem")
    LiveData<List<ServersItem>> getServersLive();

    /**
     * Returns null when no row matches; if several rows share the name, only the first one the
     * cursor yields is returned.
     */
    @Query("SELECT * FROM serversitem WHERE name == :serverName")
    ServersItem getServerByName(String serverName);
}
