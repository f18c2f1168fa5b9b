package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ow.worldvpn.db.AppDb;

import org.junit.Test;

/** Job 1: the splash refreshes the backend data and leads to Home, which lists the served servers. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashStoresBackendDataThenHomeListsTheServers() {
        Activity splash = start(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            run(100);
            Activity next = next();
            if (next instanceof HomeActivity) {
                home = next;
            }
        }
        assertTrue(splash.isFinishing());
        assertEquals(112, AppDb.getAppDB().serverDao().getServers().size());
        assertEquals("stub-splash-interstitial", new PrefHandler(app).getSplashscreenid());

        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertEquals(112, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("United States 1", ((TextView) row.itemView.findViewById(R.id.tv_country_name)).getText().toString());
    }
}
