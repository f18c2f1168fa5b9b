/*
 * Declares the app's Room database of five entity tables and hands out one shared instance, built
 * on the first request from the application context and reused afterwards.
 */
package com.ow.worldvpn.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ow.worldvpn.db.dao.AdsItemDao;
import com.ow.worldvpn.db.dao.AdsSourceDao;
import com.ow.worldvpn.db.dao.AudienceDao;
import com.ow.worldvpn.db.dao.NewAdsIdDao;
import com.ow.worldvpn.db.dao.ServerDao;

import org.strongswan.android.logic.StrongSwanApplication;

/**
 * If any listed entity's columns change, version must be raised, or Room fails when it opens an
 * existing database.
 */
@Database(entities = {Audience.class, AdsItem.class, AdSourcesItem.class, ServersItem.class, NewAdsID.class}, version = 5)
public abstract class AppDb extends RoomDatabase {

    private static AppDb appDb;

    public abstract AdsSourceDao adsSourceDao();

    public abstract AdsItemDao adsItemDao();

    public abstract AudienceDao audienceDao();

    public abstract ServerDao serverDao();

    public abstract NewAdsIdDao newAdsIdDao();

    // The code reads and writes the database on the main thread.
    public static synchronized AppDb getAppDB() {
        // Because the method is synchronized, two threads making the first request still build
        // only one database.
        if (appDb == null) {
            appDb = Room.databaseBuilder(StrongSwanApplication.getContext(), AppDb.class, "app_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return appDb;
    }
}
