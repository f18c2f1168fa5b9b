/*
 * Tests Home's side menu and the screens around it. Menu entries are opened through entry, which
 * opens the menu, taps the entry, checks that the menu closed and returns the next started intent;
 * isOpen reads whether the close icon is shown. Other tests cover subscription restore, the
 * upgrade entry's visibility on resume, the double back to exit, the no-network alert, and Help's
 * WebView with its progress dialog and title.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ow.worldvpn.model.ConnectionReport;
import com.ow.worldvpn.subscription.UpgradeActivity;
import com.ow.worldvpn.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's side menu and its entries, subscription status, back, network; Help. */
public class MenuTest extends AppTestBase {

    /**
     * Purchase JSON with an order id and the monthly product id; fed to BillingClient's test
     * purchase list, it makes the app see an active subscription.
     */
    private static final String PURCHASE = "{\"orderId\":\"o1\",\"productId\":\"com.ow.worldvpn.one.month.subs\"}";

    /**
     * Refreshes the data before every start and allows 500 ms, so Home opens with servers and
     * preferences stored.
     */
    private HomeActivity home() {
        refreshData();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(500);
        return home;
    }

    /** Clicks a menu entry (opening the menu first) and returns the activity intent it started. */
    private Intent entry(HomeActivity home, int id) {
        click(home, R.id.iv_menu);
        click(home, id);
        assertFalse(isOpen(home));
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean isOpen(HomeActivity home) {
        // isShown is true only when the view and all its ancestors are visible, so a shown close
        // icon means the menu panel is open.
        return home.findViewById(R.id.iv_menuclose).isShown();
    }

    @Test
    public void menuButtonsOpenAndCloseTheMenu() {
        HomeActivity home = home();
        assertFalse(isOpen(home));
        click(home, R.id.iv_menu);
        assertTrue(isOpen(home));
        click(home, R.id.iv_menuclose);
        assertFalse(isOpen(home));
        click(home, R.id.iv_menu);
        // The Home entry and back both close the menu; back with the menu open must not finish
        // Home.
        click(home, R.id.ll_home);
        assertFalse(isOpen(home));
        click(home, R.id.iv_menu);
        home.onBackPressed();
        assertFalse(isOpen(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        assertEquals(UpgradeActivity.class.getName(), entry(home, R.id.ll_uppremium).getComponent().getClassName());
        assertEquals(PPActivity.class.getName(), entry(home, R.id.ll_privacypolicy).getComponent().getClassName());
        assertEquals(TermsAndConActivity.class.getName(), entry(home, R.id.ll_termsofuse).getComponent().getClassName());

        Intent report = entry(home, R.id.ll_conreport);
        assertEquals(ConReportActivity.class.getName(), report.getComponent().getClassName());
        // Opened from the menu, the report has no connection behind it, so its type is
        // UNKNOW_CONNECTION_REPORT.
        assertEquals(ConnectionReport.ConnectionReportType.UNKNOW_CONNECTION_REPORT,
                ((ConnectionReport) report.getSerializableExtra("connectionReport")).getConnectionReport());

        // Contact us wraps an ACTION_SEND in a chooser, and the inner intent's text is the store
        // web link.
        Intent chooser = entry(home, R.id.ll_contactus);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.ow.worldvpn", send.getStringExtra(Intent.EXTRA_TEXT));

        click(home, R.id.iv_menu);
        click(home, R.id.ll_aboutus);
        // About us is taken as an activity so that its WebView's last loaded URL, a bundled asset,
        // can be checked.
        Activity about = next();
        assertTrue(about instanceof AboutusActivity);
        WebView page = about.findViewById(R.id.webview);
        assertEquals("file:///android_asset/aboutus.html", shadowOf(page).getLastLoadedUrl());

        // Rate us: the store app when one handles market:, else the web page.
        Uri market = Uri.parse("market://details?id=com.ow.worldvpn");
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ow.worldvpn");
        // checkActivities(true) makes startActivity throw when nothing resolves an intent, so only
        // the handlers registered below count.
        shadowOf(app).checkActivities(true);
        // With only a web handler registered, the rate entry opens the web URL; once a market:
        // handler is added, it opens the store URI.
        handler(new Intent(Intent.ACTION_VIEW, web));
        assertEquals(web, entry(home, R.id.ll_rateus).getData());
        handler(new Intent(Intent.ACTION_VIEW, market));
        assertEquals(market, entry(home, R.id.ll_rateus).getData());

        // Restore: unpaid toasts; a purchase restores the subscription.
        click(home, R.id.iv_menu);
        click(home, R.id.ll_restore);
        // With no purchase, restore toasts; after one is added, restore toasts success and the
        // session records the subscription.
        assertEquals("You don't have any active subscription.", ShadowToast.getTextOfLatestToast());
        BillingClient.addPurchaseForTest(new Purchase(PURCHASE, "sig"));
        click(home, R.id.iv_menu);
        click(home, R.id.ll_restore);
        assertEquals("Subscription restore Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new SessionManager(app).isSubsActivated());
    }

    /**
     * Registers a ResolveInfo for exactly this intent, with a package named after its scheme, for
     * example "handler.market".
     */
    private void handler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler." + intent.getScheme();
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void eachResumeShowsOrHidesTheUpgradeEntry() throws Exception {
        BillingClient.addPurchaseForTest(new Purchase(PURCHASE, "sig"));
        HomeActivity home = home();
        View upgrade = home.findViewById(R.id.ll_uppremium);
        // With a purchase on record the upgrade entry is hidden. After the purchases are cleared,
        // a pause and resume shows it again and clears the session flag, so each resume checks
        // purchases again.
        assertEquals(View.GONE, upgrade.getVisibility());
        BillingClient.clearPurchasesForTest();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        run(100);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertFalse(new SessionManager(app).isSubsActivated());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomeActivity home = home();
        // The first back only toasts. After 2100 ms the next back counts as a first back again and
        // does not finish. A second back 1000 ms later finishes Home and starts an intent with
        // CATEGORY_HOME.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        run(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        run(1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void noNetworkAlertFinishes() {
        // A null active network makes Home show an alert on start, and its positive button
        // finishes Home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = home();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpLoadsItsUrlWithProgress() {
        // Help shows a progress dialog as it starts; its WebView is the first child of the content
        // view.
        HelpActivity help = start(HelpActivity.class, new Intent(app, HelpActivity.class));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebView view = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView only records the URL: nothing reaches the outside host.
        assertEquals("https://app.example/help", shadowOf(view).getLastLoadedUrl());
        // Progress 40 sets the title to "Loading...", 100 restores the app name, and
        // onPageFinished dismisses the dialog.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals("Loading...", help.getTitle().toString());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(help.getString(R.string.app_name), help.getTitle().toString());
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://app.example/help");
        assertFalse(progress.isShowing());
    }
}
