/*
 * Checks the app's DAOs against the data that refreshData stores. The areas covered are the
 * ads-to-sources join, source lookups by ad id and format, server ordering and replace on
 * conflict, key assignment for ad-id rows, audience reads, and the raw SQLite table behind
 * DataBaseHelper. Each test adds a few rows of its own, then compares counts and fields with what
 * the refresh left plus those rows.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AdSourcesItem;
import com.ow.worldvpn.db.AdsItem;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.Audience;
import com.ow.worldvpn.db.NewAdsID;
import com.ow.worldvpn.db.ServersItem;
import com.ow.worldvpn.db.dao.AdsSourceDao;
import com.ow.worldvpn.db.dao.NewAdsIdDao;
import com.ow.worldvpn.db.dao.ServerDao;
import com.ow.worldvpn.network.DataBaseHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The DAOs' given queries and conflict rules, on the backend's data as the splash stores it. */
public class DaoTest extends AppTestBase {

    @Test
    public void adsJoinOnlyThoseWithSourcesAndSourcesAreFoundByIdAndFormat() {
        refreshData();
        // An ad with id 7 and no sources counts in the plain list (7 rows) but not in the join (6
        // rows), so the join drops ads that have no source.
        AdsItem lone = new AdsItem();
        lone.setAdId(7);
        AppDb.getAppDB().adsItemDao().insert(lone);
        AdsSourceDao sources = AppDb.getAppDB().adsSourceDao();
        // A second source for ad 3 with format "int", so ad 3 has two sources in the join and
        // getAdSourceListById(3) returns 2.
        AdSourcesItem extra = new AdSourcesItem();
        extra.setAdId(3);
        extra.setAdFormatType("int");
        extra.setAdPlaceID("t-int");
        sources.insert(extra);

        assertEquals(7, AppDb.getAppDB().adsItemDao().getAdsList().size());
        List<AdItemsAndSource> joined = AppDb.getAppDB().adsItemDao().getAdsListAndAdSource();
        assertEquals(6, joined.size());
        for (AdItemsAndSource ad : joined) {
            // Ad 3 has its refreshed source plus the one added above, and every other joined ad
            // has exactly one; each source must carry its parent's ad id.
            assertEquals(ad.adsItem.getAdId() == 3 ? 2 : 1, ad.adSourcesItems.size());
            for (AdSourcesItem source : ad.adSourcesItems) {
                assertEquals(ad.adsItem.getAdId(), source.getAdId());
            }
        }
        assertEquals(2, sources.getAdSourceListById(3).size());
        assertTrue(sources.getAdSourceListById(7).isEmpty());
        // These are lookups by ad id and format. Ad 5 "int" and ad 3 "native" come from the
        // refresh, and ad 3 "int" is the row added above. Ad 1 has no "native" source, so null
        // comes back.
        assertEquals("stub-disconnect-interstitial", sources.getAdSourceByAdIdAndPSourceName(5, "int").getAdPlaceID());
        assertEquals("t-int", sources.getAdSourceByAdIdAndPSourceName(3, "int").getAdPlaceID());
        assertEquals("stub-connection-report-native", sources.getAdSourceByAdIdAndPSourceName(3, "native").getAdPlaceID());
        assertNull(sources.getAdSourceByAdIdAndPSourceName(1, "native"));
    }

    @Test
    public void serversKeepIdOrderAndReplaceOnTheirIdAdIdsGetNewKeys() {
        refreshData();
        ServerDao servers = AppDb.getAppDB().serverDao();
        // Server 2 is inserted again under a new name. The count ends at 114, which is 112
        // refreshed plus 113 and 114, so the insert replaced the row with id 2 instead of adding
        // one.
        ServersItem renamed = new ServersItem();
        renamed.setId(2);
        renamed.setName("Renamed");
        ServersItem last = new ServersItem();
        last.setId(114);
        ServersItem before = new ServersItem();
        before.setId(113);
        servers.insert(renamed);
        // 114 and 113 are inserted out of order; the loop checks that getServers still returns ids
        // 1 to 114 in ascending order.
        servers.insert(Arrays.asList(last, before));
        List<ServersItem> list = servers.getServers();
        assertEquals(114, list.size());
        for (int i = 0; i < list.size(); i++) {
            assertEquals(i + 1, list.get(i).getId());
        }
        assertEquals("Renamed", list.get(1).getName());

        // The refresh inserts one NewAdsID object six times: each insert gets a new key.
        NewAdsIdDao adIds = AppDb.getAppDB().newAdsIdDao();
        List<NewAdsID> rows = adIds.getAll();
        assertEquals(6, rows.size());
        assertEquals("splash_interstitial", rows.get(0).getAdsTitle());
        assertEquals("whatmyip_native", rows.get(5).getAdsTitle());
        assertNotEquals(rows.get(0).getAdId(), rows.get(5).getAdId());
        // Reinserting a row read back with its key keeps the count at 6 and changes its placement
        // id, so an insert with an existing key replaces that row.
        NewAdsID replaced = rows.get(0);
        replaced.setPlacementId("t-splash");
        adIds.insert(replaced);
        assertEquals(6, adIds.getAll().size());
        assertEquals("t-splash", adIds.getAll().get(0).placementId);

        // A new Audience carrying only the stored lastUpdated is inserted; reading the same
        // timestamp back checks that getAds still yields that value after the insert.
        Audience audience = new Audience();
        audience.setLastUpdated(AppDb.getAppDB().audienceDao().getAds().getLastUpdated());
        AppDb.getAppDB().audienceDao().insert(audience);
        assertEquals("2024-01-01T00:00:00Z", AppDb.getAppDB().audienceDao().getAds().getLastUpdated());
    }

    @Test
    public void adsIdTableKeepsThePlacementId() {
        // Goes below the DAOs to DataBaseHelper's own table and inserts only a title and a
        // placement id; insertOrThrow throws on a constraint failure instead of returning -1, and
        // stringForQuery reads the first column of the first row.
        SQLiteDatabase db = new DataBaseHelper(app).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(DataBaseHelper.ADS_TITLE, "splash_interstitial");
        row.put(DataBaseHelper.PLACEMENTID, "t-splash");
        db.insertOrThrow(DataBaseHelper.TABLE_NAME, null, row);
        assertEquals("t-splash", DatabaseUtils.stringForQuery(db, "SELECT " + DataBaseHelper.PLACEMENTID
                + " FROM " + DataBaseHelper.TABLE_NAME, null));
    }
}
