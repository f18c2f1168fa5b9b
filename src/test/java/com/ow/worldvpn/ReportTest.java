/*
 * Drives ConReportActivity through Robolectric with a ConnectionReport extra and checks what each
 * report type shows, the share intents, the result returned on back and the native ad slot. The ad
 * tests set the subscriber flag in SessionManager or seed ad rows in AppDb before the screens
 * start. The idle test sets SessionManager's start time, which the report screens read and may
 * clear. The last test calls Speed.calcSpeed directly with fixed counts.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ow.worldvpn.db.AdSourcesItem;
import com.ow.worldvpn.db.AdsItem;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.model.ConnectionReport;
import com.ow.worldvpn.model.ConnectionReport.ConnectionReportType;
import com.ow.worldvpn.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.Serializable;

/** The connection report screen and the native ads; the report types; Speed's units. */
public class ReportTest extends AppTestBase {

    /** The flag pictures are 64 x 48; the screen's placeholder is square. */
    private static boolean showsFlag(Activity activity) {
        ImageView flag = activity.findViewById(R.id.iv_country_flag);
        return flag.getDrawable().getIntrinsicWidth() > flag.getDrawable().getIntrinsicHeight();
    }

    /**
     * The click must start a chooser wrapping an ACTION_SEND with the app's store link.
     * getNextStartedActivity takes the intent off the queue, so each call checks its own click.
     */
    private static void assertShares(Activity activity, int id) {
        click(activity, id);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ow.worldvpn"));
    }

    /**
     * The back icon must finish the screen with RESULT_OK; callers compare the returned
     * CONNECTION_RESULT with the report type they passed in.
     */
    private static Serializable backResult(Activity report) {
        click(report, R.id.iv_menu);
        assertTrue(report.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        return shadowOf(report).getResultIntent().getSerializableExtra("CONNECTION_RESULT");
    }

    private Activity startReport(ConnectionReportType type, String name, String flag) {
        ConnectionReport report = new ConnectionReport();
        report.setConnectionReport(type);
        report.setServerName(name);
        report.setFlag(flag);
        return start(ConReportActivity.class, new Intent(app, ConReportActivity.class).putExtra("connectionReport", report));
    }

    @Test
    public void connectedReportShowsServerTimeAndSpeedSharesAndReturnsItsType() {
        refreshData();
        // Zeroed first, so the only traffic the screen can see is the 64 MiB down and 32 MiB up
        // set below.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        Activity report = connectToReport(0);
        run(1000);
        assertEquals("192.0.2.1", text(report, R.id.tv_server_ip));
        assertEquals("United States 1", text(report, R.id.tv_country_name));
        assertTrue(showsFlag(report));
        String time = text(report, R.id.tv_connect_time);
        // Only the format within the first minute is fixed; the seconds depend on how far the
        // clock has run.
        assertTrue(time.matches("00:00:\\d\\d"));
        // The sampler divides by wall-clock time, so only the unit of a large count is certain.
        ShadowTrafficStats.setTotalRxBytes(64 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(32 * 1024 * 1024);
        // At most 200 polls of 10 ms, 2000 ms of looper time, waiting for the download text to
        // leave 0 B/s.
        for (int i = 0; i < 200 && text(report, R.id.tv_data_download).equals("0 B/s"); i++) {
            run(10);
        }
        assertNotEquals(time, text(report, R.id.tv_connect_time));
        assertTrue(text(report, R.id.tv_data_download).matches("\\d+\\.\\d MB/s"));
        assertTrue(text(report, R.id.tv_data_upload).matches("\\d+\\.\\d MB/s"));

        assertShares(report, R.id.btnShare);
        assertShares(report, R.id.imageViewShare);
        assertEquals(ConnectionReportType.CONNECTION_REPORT, backResult(report));
    }

    @Test
    public void nativeAdsOnReportAndCheckIpForNonSubscribersOnly() {
        refreshData();
        // Non-subscriber first, then subscriber; the flag is stored before the screens start.
        for (boolean subscriber : new boolean[] {false, true}) {
            new SessionManager(app).setSubsActivated(subscriber);
            Activity[] screens = {startReport(ConnectionReportType.UNKNOW_CONNECTION_REPORT, "", ""),
                    start(CheckIpActivity.class, new Intent(app, CheckIpActivity.class))};
            run(500);
            for (Activity screen : screens) {
                ViewGroup ad = screen.findViewById(R.id.fl_adplaceholder);
                // One inflated ad view is expected for a non-subscriber, none for a subscriber.
                assertEquals(subscriber ? 0 : 1, ad.getChildCount());
                if (!subscriber) {
                    assertEquals("Sample ad", text(screen, R.id.ad_native_title));
                }
            }
        }
    }

    /** The screens pick the third ad item; one whose id selects no layout shows no ad. */
    @Test
    public void nativeAdOfAnItemWithNoLayoutIsNotShown() {
        PrefHandler prefs = new PrefHandler(app);
        prefs.setVPNNativeid("t-report-native");
        prefs.setWhatMyIPNative("t-ip-native");
        // Inserted as 1, 2 and 7, so the third ad item is id 7; each gets an ad source with the
        // same id.
        for (int adId : new int[] {1, 2, 7}) {
            AdsItem item = new AdsItem();
            item.setAdId(adId);
            item.setBackGroundColor("#FFFFFF");
            AppDb.getAppDB().adsItemDao().insert(item);
            AdSourcesItem source = new AdSourcesItem();
            source.setAdId(adId);
            AppDb.getAppDB().adsSourceDao().insert(source);
        }
        Activity[] screens = {startReport(ConnectionReportType.UNKNOW_CONNECTION_REPORT, "", ""),
                start(CheckIpActivity.class, new Intent(app, CheckIpActivity.class))};
        run(500);
        for (Activity screen : screens) {
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fl_adplaceholder)).getChildCount());
        }
    }

    @Test
    public void ipIconWithNoInterstitialIdOpensCheckIpAfterFiveSecondsAndClosesTheWait() {
        refreshData();
        // With no What-my-IP interstitial id, a wait dialog opens and CheckIpActivity must start
        // only after 5000 ms of looper time.
        new PrefHandler(app).setWhatMyIPInterstial(null);
        Activity report = startReport(ConnectionReportType.UNKNOW_CONNECTION_REPORT, "", "");
        click(report, R.id.imageViewIp);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        run(5000);
        assertEquals(CheckIpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wait.isShowing());
    }

    @Test
    public void reportTypesWhileIdleShowWhatEachReports() {
        refreshData();
        SessionManager session = new SessionManager(app);
        // 65 000 ms before now is 1 minute 5 seconds, which the disconnection report below shows
        // as 00:01:05.
        session.setStartTime(SystemClock.uptimeMillis() - 65_000);
        Activity report = startReport(ConnectionReportType.CONNECTION_REPORT, "", "");
        assertEquals("", text(report, R.id.tv_country_name));
        // An idle connection report must leave the start time alone, while the disconnection and
        // unknown reports below clear it to 0.
        assertNotEquals(0, session.getStartTime());

        report = startReport(ConnectionReportType.DIS_CONNECTION_REPORT, "Germany 1", "de.png");
        assertEquals("Germany 1", text(report, R.id.tv_country_name));
        assertEquals("00:01:05", text(report, R.id.tv_connect_time));
        run(1000);
        assertTrue(showsFlag(report));
        assertEquals(0, session.getStartTime());
        assertEquals(ConnectionReportType.DIS_CONNECTION_REPORT, backResult(report));

        session.setStartTime(SystemClock.uptimeMillis() - 65_000);
        report = startReport(ConnectionReportType.UNKNOW_CONNECTION_REPORT, "", "");
        assertEquals("Not Connected", text(report, R.id.tv_country_name));
        assertEquals("00:00:00", text(report, R.id.tv_connect_time));
        assertEquals(0, session.getStartTime());
    }

    @Test
    public void speedPicksTheUnitByBytesPerSecond() {
        // The numbers show the first argument is the interval in ms. 1023 B in 1000 ms stays 1023
        // B/s, below 1024, and 1024 B is 1.0 KB/s. In 500 ms, 1048576 B is 2097152 B/s, or 2.0
        // MB/s, and 1536 B is 3072 B/s, or 3.0 KB/s.
        Speed speed = new Speed(app);
        speed.calcSpeed(1000, 1023, 1024);
        assertEquals("1023 B/s", speed.down.speedValue + " " + speed.down.speedUnit);
        assertEquals("1.0 KB/s", speed.up.speedValue + " " + speed.up.speedUnit);
        speed.calcSpeed(500, 1024 * 1024, 1536);
        assertEquals("2.0 MB/s", speed.down.speedValue + " " + speed.down.speedUnit);
        assertEquals("3.0 KB/s", speed.up.speedValue + " " + speed.up.speedUnit);
        // A zero interval with 5000 B, and a count of -10 B, must both show 0 B/s.
        speed.calcSpeed(0, 5000, -10);
        assertEquals("0 B/s", speed.down.speedValue + " " + speed.down.speedUnit);
        assertEquals("0 B/s", speed.up.speedValue + " " + speed.up.speedUnit);
    }
}
