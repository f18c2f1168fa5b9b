/*
 * Exercises HomeActivity's VPN controls against the strongSwan state service. The areas covered
 * are quick connect, premium rows, disconnect with its report, the login and replace dialogs,
 * error toasts, and the START_PROFILE and DISCONNECT intents. Each test starts Home on refreshed
 * data (the @Before step), clicks rows or the quick-connect view, and accepts consent through
 * connected. It then reads back the service's state and profile, the status label, dialogs, toasts
 * and started activities. Profiles are read by id from VpnProfileDataSource, and the tests treat
 * profile n as the one made by the n-th connect tap.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.strongswan.android.logic.VpnStateService.State.CONNECTED;
import static org.strongswan.android.logic.VpnStateService.State.DISABLED;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.ServersItem;
import com.ow.worldvpn.model.ConnectionReport;
import com.ow.worldvpn.subscription.UpgradeActivity;
import com.ow.worldvpn.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.VpnStateService.ErrorState;
import org.strongswan.android.logic.imc.ImcState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Home's quick connect, premium gate, disconnect, dialogs, errors and intents. */
public class HomeVpnTest extends AppTestBase {

    @Before
    public void data() {
        refreshData();
    }

    /**
     * A Long profile id goes in as a long extra; anything else, a UUID string or null, goes in as
     * a String extra, so a null id still puts the key with a null value.
     */
    private Intent intent(String action, Object profileId) {
        Intent intent = new Intent(app, HomeActivity.class).setAction(action);
        return profileId instanceof Long ? intent.putExtra(HomeActivity.EXTRA_VPN_PROFILE_ID, (long) profileId)
                : intent.putExtra(HomeActivity.EXTRA_VPN_PROFILE_ID, (String) profileId);
    }

    private HomeActivity home() {
        return home(intent(null, null));
    }

    /**
     * Every Home start is followed by 1000 ms of run time, so work posted during start has run
     * before the test acts.
     */
    private HomeActivity home(Intent intent) {
        HomeActivity home = start(HomeActivity.class, intent);
        run(1000);
        return home;
    }

    private static View button(HomeActivity home, int position) {
        return row(home, position).findViewById(R.id.tv_connect);
    }

    private static String label(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_connected)).getText().toString();
    }

    /**
     * Accepts the VPN consent and allows 3100 ms of run time, which is enough here for the service
     * to reach CONNECTED; the assert fails at once if it did not.
     */
    private void connected(HomeActivity home) {
        acceptVpnConsent(home);
        run(3100);
        assertEquals(CONNECTED, service.getState());
    }

    /** Whether an activity of this type was started since the last call (Void: none); empties both queues. */
    private boolean started(Class<?> type) {
        boolean found = false;
        // Drains getNextStartedActivity until null and checks each intent's component; an intent
        // with no component never counts as a match.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        }
        // The for-result queue is drained as well, so the next call starts from an empty record;
        // the loop body has nothing to do beyond the poll.
        while (shadowOf(app).getNextStartedActivityForResult() != null) {
        }
        return found;
    }

    /**
     * Opens the profile store for each read and closes it afterwards; the disconnect test relies
     * on this returning null once a profile has been deleted.
     */
    private VpnProfile stored(long id) {
        VpnProfileDataSource source = new VpnProfileDataSource(app).open();
        VpnProfile profile = source.getVpnProfile(id);
        source.close();
        return profile;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ServersItem item : AppDb.getAppDB().serverDao().getServers()) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Returns the latest dialog's title and positive button text; the dialog must be an AppCompat
     * AlertDialog, or the cast fails.
     */
    private static String[] latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return new String[]{((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString(),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()};
    }

    @Test
    public void quickConnectConnectsAServer() {
        HomeActivity home = home();
        // Taps again while the pick is the server that asks for a password or the unresolvable one.
        String name;
        // Ids start at 1 and each tap stores one more profile, so ++id reads the profile made by
        // the latest tap.
        long id = 0;
        do {
            click(home, R.id.ll_vpntoconnect);
            name = stored(++id).getName();
        } while (name.equals("United Kingdom 1") || name.equals("Germany 1"));
        connected(home);
        assertEquals("Connected", label(home));
        // The connected profile's name equals the final pick, so the last tapped server is the one
        // that connected.
        assertEquals(name, service.getProfile().getName());
    }

    @Test
    public void quickConnectNeverPicksTheLastThreeForNonSubscribers() {
        HomeActivity home = home();
        View first = button(home, 0);
        View quick = home.findViewById(R.id.ll_vpntoconnect);
        // Row 0 between picks resets the selection, which the button's premium gate reads.
        for (int i = 0; i < 150; i++) {
            first.performClick();
            quick.performClick();
        }
        List<String> names = names();
        // The 300 taps alternate row 0 and the quick pick, so even ids 2 to 300 are the quick
        // picks. Each must sit at or before index size - 4, which is outside the last three; with
        // 112 servers that is index 108 at most.
        for (long id = 2; id <= 300; id += 2) {
            assertTrue(names.indexOf(stored(id).getName()) <= names.size() - 4);
        }
    }

    @Test
    public void premiumRowsOpenUpgradeForNonSubscribersOnly() throws Exception {
        HomeActivity home = home();
        // Drains whatever started while Home opened, so only the clicks below are counted.
        started(Void.class);
        // Row 99 takes the for-result path and does not open Upgrade, while rows 100 and 111 each
        // open Upgrade for a non-subscriber.
        button(home, 99).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivityForResult());
        assertFalse(started(UpgradeActivity.class));
        for (int position : new int[]{100, 111}) {
            button(home, position).performClick();
            assertTrue(started(UpgradeActivity.class));
        }
        // With a purchase on record, a fresh Home treats the user as subscribed, and row 100 then
        // takes the for-result path like row 99.
        BillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"sub\"}", "sig"));
        HomeActivity subscriber = home();
        started(Void.class);
        button(subscriber, 100).performClick();
        assertNotNull(shadowOf(subscriber).getNextStartedActivityForResult());
        assertFalse(started(UpgradeActivity.class));
    }

    @Test
    public void disconnectDeletesTheProfileAndReportsAfterTheAd() {
        HomeActivity home = home();
        button(home, 0).performClick();
        connected(home);
        // One more second while connected lets the stopwatch show a value from 00:00:01 to
        // 00:00:09.
        run(1000);
        TextView stopwatch = home.findViewById(R.id.tv_duration);
        assertTrue(stopwatch.getText().toString().matches("00:00:0[1-9]"));
        started(Void.class);
        VpnProfile profile = service.getProfile();
        // While connected, the quick-connect view disconnects; afterwards the stored profile for
        // that connection is gone and the service is DISABLED.
        click(home, R.id.ll_vpntoconnect);
        run(1000);
        assertNull(stored(profile.getId()));
        assertEquals(DISABLED, service.getState());
        assertEquals("Not Connected", label(home));
        // The stop alert's OK sets the stopwatch back for the next connection.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run(50);
        assertEquals("00:00:00", stopwatch.getText().toString());
        assertEquals(0, new SessionManager(app).getStartTime());
        // The report starts only after the stop alert's OK. It carries DIS_CONNECTION_REPORT and
        // row 0's server name and flag file.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConReportActivity.class.getName(), intent.getComponent().getClassName());
        ConnectionReport report = (ConnectionReport) intent.getSerializableExtra("connectionReport");
        assertEquals(ConnectionReport.ConnectionReportType.DIS_CONNECTION_REPORT, report.getConnectionReport());
        assertEquals("United States 1", report.getServerName());
        assertEquals("us.png", report.getFlag());
    }

    @Test
    public void emptyPasswordAsksForItAndAnActiveConnectionAsksToReplaceOrReconnect() {
        HomeActivity home = home();
        // Row 0 is tapped first so that another profile exists; row 1, United Kingdom 1, then
        // shows the login dialog with its user name filled in.
        button(home, 0).performClick();
        run(50);
        started(Void.class);
        button(home, 1).performClick();
        run(100);
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter your login", latestDialog()[0]);
        assertEquals("user-gb1", ((EditText) login.findViewById(R.id.username)).getText().toString());
        ((EditText) login.findViewById(R.id.password)).setText(" secret ");
        // The password was typed with surrounding spaces, yet the connected profile holds
        // "secret", so the dialog trims the input before use.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(50);
        connected(home);
        assertEquals("secret", service.getProfile().getPassword());
        // While connected, a START_PROFILE intent for a different stored profile asks to connect
        // to it, and one for the connected profile's own UUID asks to reconnect.
        home.onNewIntent(intent(HomeActivity.START_PROFILE, stored(1).getUUID().toString()));
        run(100);
        assertEquals("Connect to United States 1?,Connect", String.join(",", latestDialog()));
        home.onNewIntent(intent(HomeActivity.START_PROFILE, service.getProfile().getUUID().toString()));
        run(100);
        assertEquals("Connected to United Kingdom 1,Reconnect", String.join(",", latestDialog()));
    }

    @Test
    public void lookupErrorToastsAndDisconnects() {
        HomeActivity home = home();
        // Row 2's server address cannot be resolved, so the connect ends with the lookup-failed
        // toast, the DISABLED state and the "Not Connected" label.
        button(home, 2).performClick();
        run(50);
        acceptVpnConsent(home);
        run(1000);
        assertEquals("Server address lookup failed", ShadowToast.getTextOfLatestToast());
        assertEquals(DISABLED, service.getState());
        assertEquals("Not Connected", label(home));
    }

    /** The stand-in engine only produces LOOKUP_FAILED; the other states are set on it directly. */
    private void engineReports(long connectionId, ErrorState error, ImcState imc) throws Exception {
        // Sets the private fields by reflection so the service reports the chosen connection id,
        // CONNECTING, the error and the IMC state when Home reads it; a renamed field throws
        // NoSuchFieldException here.
        Object[][] fields = {{"mConnectionID", connectionId}, {"mState", VpnStateService.State.CONNECTING},
                {"mError", error}, {"mImcState", imc}};
        for (Object[] f : fields) {
            Field field = VpnStateService.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(service, f[1]);
        }
    }

    @Test
    public void errorStatesToastOnceAndDisconnect() throws Exception {
        HomeActivity home = home();
        // Each case lists the error, the IMC state, the expected toast, and the label shown right
        // after the toast; every case is disconnected within 500 ms.
        Object[][] cases = {
                {ErrorState.AUTH_FAILED, ImcState.UNKNOWN, "User authentication failed", "Not Connected"},
                {ErrorState.AUTH_FAILED, ImcState.BLOCK, "Security assessment failed", "Not Connected"},
                {ErrorState.UNREACHABLE, ImcState.UNKNOWN, "Server is unreachable", "Not Connected"},
                // The only error after which the state (here Connecting) is still drawn.
                {ErrorState.PEER_AUTH_FAILED, ImcState.UNKNOWN, "Server authentication failed", "Connecting..."}};
        for (Object[] c : cases) {
            // An id one above the current connection's makes each case a new connection, so its
            // error is shown.
            engineReports(service.getConnectionID() + 1, (ErrorState) c[0], (ImcState) c[1]);
            home.stateChanged();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(c[3], label(home));
            run(500);
            assertEquals(DISABLED, service.getState());
            assertEquals("Not Connected", label(home));
        }
        // Reporting again with the current connection id adds no toast, so each connection id gets
        // at most one error toast.
        int toasts = ShadowToast.shownToastCount();
        engineReports(service.getConnectionID(), ErrorState.AUTH_FAILED, ImcState.UNKNOWN);
        home.stateChanged();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void intentsStartStoredProfilesAndDisconnect() {
        HomeActivity home = home();
        button(home, 0).performClick();
        run(50);
        started(Void.class);
        VpnProfile profile = stored(1);
        // DISCONNECT with nothing connected finishes the new Home at once, without a dialog.
        assertTrue(home(intent(HomeActivity.DISCONNECT, null)).isFinishing());

        // START_PROFILE carrying a stored profile's UUID string connects that profile.
        connected(start(HomeActivity.class, intent(HomeActivity.START_PROFILE, profile.getUUID().toString())));
        assertEquals(profile, service.getProfile());

        // While connected, DISCONNECT with no profile id asks first and leaves the service
        // connected; the positive button then disconnects and finishes.
        HomeActivity asks = home(intent(HomeActivity.DISCONNECT, null));
        assertEquals("Disconnect the VPN?", latestDialog()[0]);
        assertFalse(asks.isFinishing());
        assertEquals(CONNECTED, service.getState());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(asks.isFinishing());
        assertEquals(DISABLED, service.getState());

        started(Void.class);
        // START_PROFILE also accepts a long id. DISCONNECT carrying the connected profile's UUID
        // then disconnects and finishes with no dialog.
        home.onNewIntent(intent(HomeActivity.START_PROFILE, 1L));
        connected(home);
        assertEquals(profile, service.getProfile());
        assertTrue(home(intent(HomeActivity.DISCONNECT, profile.getUUID().toString())).isFinishing());
        assertEquals(DISABLED, service.getState());

        // An unknown UUID gives the "VPN profile not found" toast and finishes Home.
        HomeActivity unknown = home(intent(HomeActivity.START_PROFILE, UUID.randomUUID().toString()));
        assertEquals("VPN profile not found", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }
}
