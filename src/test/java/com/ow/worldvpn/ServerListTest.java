/*
 * Starts HomeActivity on the data refreshData loads and checks the server rows: the plan label in
 * tv_latency, the 112 servers in MainViewModel and the first row's flag. It then taps that row's
 * connect label and, after the VPN consent, expects Connecting... and then Connected after 4000
 * ms.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** A row for each server, with its flag, Free or Premium by position, and the connect label. */
public class ServerListTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowFlagPlanAndConnectionState() {
        refreshData();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(1000);
        // Row 99 is expected to read Free and rows 100 and 111 Premium; 111 is the last of 112
        // rows.
        assertEquals("Premium", text(row(home, 100), R.id.tv_latency));
        assertEquals("Free", text(row(home, 99), R.id.tv_latency));
        assertEquals("Premium", text(row(home, 111), R.id.tv_latency));
        assertEquals(112, new MainViewModel(app).serverList().getValue().size());

        View first = row(home, 0);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_flag)).getDrawable());
        first.findViewById(R.id.tv_connect).performClick();
        run(50);
        acceptVpnConsent(home);
        assertEquals("Connecting...", text(row(home, 0), R.id.tv_connect));
        run(4000);
        assertEquals("Connected", text(row(home, 0), R.id.tv_connect));
    }
}
