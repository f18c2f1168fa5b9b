/*
 * Seeds NewAdsID rows in AppDb, creates SplashActivity without starting it, and checks which
 * PrefHandler ad ids it saved and how long Home takes. Home within 100 ms of looper time goes with
 * the splash interstitial being shown and closed at once. Home only between 4.9 and 5.1 s goes
 * with no ad. Each homeWithin call advances the clock further, so the waits within a test add up.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.NewAdsID;
import com.ow.worldvpn.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * SplashActivity's ad-id rows. The splash's own backend refresh lands only once the main looper
 * runs, so the ids saved are checked right after onCreate, before its rows and ids arrive.
 */
public class SplashRulesTest extends AppTestBase {
    private PrefHandler prefs;

    @Before
    public void prefs() {
        prefs = new PrefHandler(app);
    }

    private static NewAdsID row(String title, boolean enabled, String placementId) {
        NewAdsID row = new NewAdsID();
        row.setAdsTitle(title);
        row.setEnable(enabled);
        row.setPlacementId(placementId);
        return row;
    }

    /**
     * Rows are inserted before onCreate so the splash reads them while it is created; only
     * create() runs, not start or resume.
     */
    private SplashActivity create(NewAdsID... rows) {
        for (NewAdsID row : rows) {
            AppDb.getAppDB().newAdsIdDao().insert(row);
        }
        return Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    /** Whether Home was started within the next ms of the main looper's clock. */
    private boolean homeWithin(long ms) {
        // Takes one started intent off the application's queue, so a second call only sees a later
        // start.
        run(ms);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
    }

    @Test
    public void enabledRowsSaveTheirIdsAndTheSplashAdClosesToHome() {
        SplashActivity splash = create(row("whatmyip_interstitial", true, "t-ip"),
                row("disconnect_interstitial", true, "t-dis"), row("connect_interstitial", true, "t-con"),
                row("connection_report_native", true, "t-nat"), row("splash_interstitial", true, "t-splash"));
        assertEquals("t-splash", prefs.getSplashscreenid());
        assertEquals("t-dis", prefs.getVPNDIConnectid());
        assertEquals("t-con", prefs.getVPNConnectid());
        assertEquals("t-nat", prefs.getVPNNativeid());
        // The enabled whatmyip_interstitial row is expected to leave that id unsaved, unlike the
        // other four.
        assertNull(prefs.getWhatMyIPInterstial());
        assertTrue(homeWithin(100));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disabledRowsKeepTheSavedIdsAndHomeComesAfterFiveSeconds() {
        // Old ids are saved first; the disabled rows must leave all four unchanged.
        prefs.setSplashscreenid("old-splash");
        prefs.setVPNDISConnectid("old-dis");
        prefs.setVPNConnectid("old-con");
        prefs.setVPNNativeid("old-nat");
        create(row("splash_interstitial", false, "t-splash"), row("disconnect_interstitial", false, "t-dis"),
                row("connect_interstitial", false, "t-con"), row("connection_report_native", false, "t-nat"));
        assertEquals("old-splash", prefs.getSplashscreenid());
        assertEquals("old-dis", prefs.getVPNDIConnectid());
        assertEquals("old-con", prefs.getVPNConnectid());
        assertEquals("old-nat", prefs.getVPNNativeid());
        // No Home in the first 4900 ms, but one by 5100 ms.
        assertFalse(homeWithin(4900));
        assertTrue(homeWithin(200));
    }

    @Test
    public void emptyTableShowsTheSavedSplashIdsAdOrWaitsFiveSeconds() {
        // Created with no saved splash id; the second splash is created after old-splash is saved,
        // so the two differ only in that.
        SplashActivity nothingSaved = create();
        prefs.setSplashscreenid("old-splash");
        SplashActivity saved = create();
        assertTrue(homeWithin(100));
        assertTrue(saved.isFinishing());
        // After 100 + 4800 = 4900 ms, the splash with no saved id has neither started Home nor
        // finished; by 5100 ms it has done both.
        assertFalse(homeWithin(4800));
        assertFalse(nothingSaved.isFinishing());
        assertTrue(homeWithin(200));
        assertTrue(nothingSaved.isFinishing());
    }

    @Test
    public void rowsWithNoSplashRowShowTheSavedSplashIdsAd() {
        prefs.setSplashscreenid("old-splash");
        // Rows without a splash_interstitial row still fall back to the saved id.
        create(row("connect_interstitial", true, "t-con"));
        assertTrue(homeWithin(100));
    }

    @Test
    public void subscriberGoesHomeAfterFiveSecondsWithNoAd() {
        new SessionManager(app).setSubsActivated(true);
        create(row("splash_interstitial", true, "t-splash"));
        // For a subscriber, even an enabled splash row leaves the id unsaved.
        assertNull(prefs.getSplashscreenid());
        assertFalse(homeWithin(4900));
        assertTrue(homeWithin(200));
    }
}
