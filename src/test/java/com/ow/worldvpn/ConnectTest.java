package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.strongswan.android.logic.VpnStateService;

/** Job 3: connect from a row goes Connecting..., then Connected, then the connection report. */
public class ConnectTest extends AppTestBase {

    @Test
    public void rowConnectsAndOpensTheReportAfterTheAd() {
        refreshData();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(1000);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_connect).performClick();
        run(50);
        acceptVpnConsent(home);
        TextView state = home.findViewById(R.id.tv_connected);
        assertEquals("Connecting...", state.getText().toString());
        run(4000);
        assertEquals(VpnStateService.State.CONNECTED, service.getState());
        assertEquals("Connected", state.getText().toString());
        Activity report = null;
        for (int i = 0; i < 20 && report == null; i++) {
            run(100);
            report = next();
        }
        assertTrue(report instanceof ConReportActivity);
    }
}
