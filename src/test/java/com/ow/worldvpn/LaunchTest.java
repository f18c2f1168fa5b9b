/*
 * Covers the app's launch and the data refresh behind it. The first test starts the launcher
 * activity and polls until Home has started. It then checks that the servers and the splash ad id
 * were stored and that Home lists the same 112 servers. The second test points the network service
 * at a local HTTP server and checks that refreshData survives both a 500 answer and a 200 answer
 * whose body does not decrypt.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.network.Network;
import com.ow.worldvpn.network.NetworkDataRepo;
import com.ow.worldvpn.network.NetworkService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

/** The splash refreshes the backend data and leads to Home, which lists the served servers. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashStoresBackendDataThenHomeListsTheServers() {
        Activity splash = start(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = null;
        // Each step runs 100 ms and takes the next started activity. The loop stops at Home or
        // after 100 steps; in the second case home stays null and the later findViewById throws.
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

    /** A server error (no body) and a file that does not decrypt are both dropped, with no crash. */
    @Test
    public void refreshOutlivesServerErrorsAndUnreadableFiles() throws Exception {
        // Network keeps its service in a static field; setting it by reflection points refreshData
        // at the local server, and the finally block sets it back to null.
        Field service = Network.class.getDeclaredField("networkService");
        service.setAccessible(true);
        for (int status : new int[] {500, 200}) {
            AtomicInteger answered = new AtomicInteger();
            // Port 0 lets the system choose a free port, which getAddress reads back for the base
            // URL.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = "not the encrypted file".getBytes();
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
                answered.incrementAndGet();
            });
            server.start();
            // The callback executor posts to the main looper, so Retrofit's callbacks run when the
            // test runs that looper instead of on another thread.
            service.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(NetworkService.class));
            try {
                NetworkDataRepo.refreshData();
                // Waits up to 300 steps of 10 ms for three requests; the check after the loop then
                // requires exactly three for each status.
                for (int i = 0; i < 300 && answered.get() < 3; i++) {
                    run(10);
                }
                // The extra 500 ms lets the handling of the answers finish, so a crash there
                // surfaces inside this test.
                run(500);
            } finally {
                service.set(null, null);
                server.stop(0);
            }
            assertEquals(3, answered.get());
        }
    }
}
