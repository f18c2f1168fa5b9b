/*
 * Drives the IP lookup screen from three entry points and checks what it shows. The entry points
 * are Home's IP icon (after a dialog closes), the connection report's icon while connected, and
 * the sync button on a screen started directly. Each test reaches a CheckIpActivity, lets run time
 * pass so the lookup answers, then reads its text fields through assertPlace, which also compares
 * the map fragment's text. The own-address answer is a loopback place and the gateway answer is a
 * New York place, so the city field shows which lookup ran.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Check IP from Home's IP icon (default lookup, sync) and from the report's (gateway lookup). */
public class CheckIpTest extends AppTestBase {

    /**
     * Reads the text of the view inside the fragment held at R.id.map; the cast assumes that view
     * is a TextView, so a fragment with another root view fails here with a ClassCastException.
     */
    private static String map(Activity activity) {
        return ((TextView) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.map).getView()).getText().toString();
    }

    /** The screen's place fields and the map's marker, as the lookup answered. */
    private static void assertPlace(Activity checkIp, String ip, String lat, String lon, String city,
            String region, String country) {
        assertEquals(ip, text(checkIp, R.id.tvIp));
        assertEquals("Latitude : " + lat, text(checkIp, R.id.twLat));
        assertEquals("Longitude : " + lon, text(checkIp, R.id.tvlon));
        assertEquals(city, text(checkIp, R.id.tvCityName));
        assertEquals(region, text(checkIp, R.id.tvTrgionName));
        assertEquals(country, text(checkIp, R.id.tvCountryName));
        // The map text must begin with the city, a newline and "lat, lon", for example
        // "Loopback\n0.0, 0.0"; startsWith lets any further text follow.
        assertTrue(map(checkIp).startsWith(city + "\n" + lat + ", " + lon));
    }

    @Test
    public void homeIpIconPassesTheAdThenLooksUpTheOwnAddressAndSyncRepeatsIt() {
        refreshData();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(1000);
        // Checks that the refresh filled this screen's interstitial preference before the icon is
        // tapped.
        assertEquals("stub-whatmyip-interstitial", new PrefHandler(app).getWhatMyIPInterstial());
        home.findViewById(R.id.imageViewIp).performClick();
        // A dialog is showing right after the click and is gone after 300 ms of run time; only
        // then is the next started activity taken.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        run(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Activity checkIp = next();
        assertTrue(checkIp instanceof CheckIpActivity);
        run(1000);
        assertPlace(checkIp, "127.0.0.1", "0.0", "0.0", "Loopback", "", "This machine");

        ((TextView) checkIp.findViewById(R.id.tvCityName)).setText("");
        // Clearing the city first means the "Loopback" read afterwards can only come from the
        // lookup that the sync button repeats, not from the first one.
        click(checkIp, R.id.ivSync);
        run(1000);
        assertEquals("Loopback", text(checkIp, R.id.tvCityName));
    }

    @Test
    public void reportIpIconWhileConnectedLooksUpTheGateway() {
        refreshData();
        Activity report = connectToReport(0);
        click(report, R.id.imageViewIp);
        Activity checkIp = next();
        // The report's icon puts PRA = 2 in the intent; the default of -1 makes a missing extra
        // fail the check instead of reading as 0.
        assertEquals(2, checkIp.getIntent().getIntExtra("PRA", -1));
        run(2000);
        assertPlace(checkIp, "192.0.2.1", "40.7128", "-74.006", "New York", "New York", "United States");
        // A drawable in the flag view shows that the answer reached the flag as well as the text
        // fields.
        assertNotNull(((ImageView) checkIp.findViewById(R.id.iv_flag)).getDrawable());
    }

    @Test
    public void syncBeforeTheServiceIsBoundLooksUpTheOwnAddress() {
        // Built through Robolectric with no Home screen before it, so nothing has bound the
        // service when sync is tapped; the loopback answer shows the own-address lookup is used in
        // that case.
        Activity checkIp = Robolectric.buildActivity(CheckIpActivity.class).create().start().resume().get();
        checkIp.findViewById(R.id.ivSync).performClick();
        run(1000);
        assertEquals("Loopback", text(checkIp, R.id.tvCityName));
    }
}
