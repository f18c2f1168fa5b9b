/*
 * Taps the first server row's connect button on Home and follows the connection through. After the
 * VPN consent the label reads "Connecting...". About four seconds later the state service reports
 * CONNECTED, the label reads "Connected", and the next started activity is the connection report.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.strongswan.android.logic.VpnStateService;

/** Connect from a row goes Connecting..., then Connected, then the connection report. */
public class ConnectTest extends AppTestBase {

    @Test
    public void rowConnectsAndOpensTheReportAfterTheAd() {
        refreshData();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(1000);
        row(home, 0).findViewById(R.id.tv_connect).performClick();
        run(50);
        acceptVpnConsent(home);
        TextView state = home.findViewById(R.id.tv_connected);
        assertEquals("Connecting...", state.getText().toString());
        run(4000);
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        assertEquals("Connected", state.getText().toString());
        assertTrue(awaitNext() instanceof ConReportActivity);
    }
}
