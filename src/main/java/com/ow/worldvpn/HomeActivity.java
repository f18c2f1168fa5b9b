/*
 * Runs the main VPN screen. Database servers fill a list, a tap picks one (the main button picks
 * one at random), and the pick becomes an IKEv2 EAP profile handed to strongSwan's
 * VpnStateService. A connect first needs a local CA from LoadCertificatesTask, then runs
 * setupProfle, onVpnProfileSelected, startVpnProfile, prepareVpnService and onActivityResult. Once
 * bound, the service calls stateChanged, and updateView mirrors its state into the view model,
 * icon, progress ring, stopwatch and list. After connect and disconnect, subscribers see a report
 * screen and others an interstitial first; onResume refreshes that subscription flag from Play
 * Billing.
 */
package com.ow.worldvpn;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.chauthai.overscroll.RecyclerViewBouncy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ow.worldvpn.circularprogressindicator.CircularProgressIndicator;
import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AdSourcesItem;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.ServersItem;
import com.ow.worldvpn.model.ConnectionReport;
import com.ow.worldvpn.residemenu.ResideMenu;
import com.ow.worldvpn.subscription.UpgradeActivity;
import com.ow.worldvpn.utils.AppUtils;
import com.ow.worldvpn.utils.SessionManager;
import com.ow.worldvpn.vpn.Server;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.data.VpnType.VpnTypeFeature;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.VpnStateService.ErrorState;
import org.strongswan.android.logic.VpnStateService.State;
import org.strongswan.android.logic.imc.ImcState;
import org.strongswan.android.security.TrustedCertificateEntry;

/**
 * Implements VpnStateListener so the bound service can call stateChanged; registration happens in
 * handleIntent once onServiceConnected fires, because mService is still null at the end of
 * onCreate on a normal start.
 */
public class HomeActivity extends AppCompatActivity implements VpnStateService.VpnStateListener {
    private static final String DIALOG_TAG = "Dialog";
    /**
     * Read by startVpnProfile(Intent) and disconnect, first as a profile UUID string and, in
     * startVpnProfile only, as a long row id when no string is stored under this key.
     */
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    /**
     * Action handled both in onNewIntent and in handleIntent; it starts the profile named by
     * EXTRA_VPN_PROFILE_ID.
     */
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    /**
     * Action handled only in handleIntent, on the intent that launched the activity; it may end in
     * a ConfirmationDialog.
     */
    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    /**
     * Bundle keys shared by the start path and the LoginDialog and ConfirmationDialog fragments,
     * which read the same keys to pick wording and to resume the connect with the same bundle.
     */
    private static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    private static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    private static final String PROFILE_DISCONNECT = "DISCONNECT";
    /**
     * Keys for the two connection ids saved in onSaveInstanceState and read back in
     * initSetupIPsec; both are written together.
     */
    private static final String KEY_ERROR_CONNECTION_ID = "error_connection_id";
    private static final String KEY_DISMISSED_CONNECTION_ID = "dismissed_connection_id";
    /**
     * PREPARE_VPN_SERVICE is the request code for the system VPN consent screen; the three 500x
     * codes only tag ConnectionReport launches and are just logged in onActivityResult.
     */
    private static final int PREPARE_VPN_SERVICE = 0;
    public static final int RESULT_UNKNOWCONNECT = 5003;
    private static final int RESULT_CONNECT = 5002;
    private static final int RESULT_DISCONNECT = 5001;
    public static final boolean USE_BYOD = true;

    TrustedCertificateManager certificateManager;

    /**
     * Last profile built by setupProfle or reported by the service in updateView; stopIPsec
     * deletes it from the data source when disconnecting.
     */
    private VpnProfile profile;
    /**
     * Selected server: set by a list click, the random pick of the main button, result code 123,
     * or by matching the connected gateway in updateView.
     */
    private Server server;
    /**
     * First local CA entry, written by LoadCertificatesTask on its background thread and read by
     * loadCertificate on the main thread; null until loading finds one.
     */
    private TrustedCertificateEntry trustedCertificateEntry;
    /**
     * Opened in onCreate and closed in onDestroy; setupProfle inserts one profile per connect and
     * stopIPsec deletes it again.
     */
    private VpnProfileDataSource dataSource;
    private ProgressDialog mProgressDialog;
    /**
     * True from the end of onCreate until onDestroy; handleIntent registers the service listener
     * and refreshes the view only while it is set.
     */
    private boolean mVisible;
    /**
     * Error bookkeeping: reportError stores the id of a newer failing connection here, and
     * clearError copies it into mDismissedConnectionID so the same error is reported once.
     */
    private long mErrorConnectionID;
    private long mDismissedConnectionID;
    /**
     * Profile bundle kept across the system consent screen so that onActivityResult can pass it to
     * mService.connect.
     */
    private Bundle mProfileInfo;

    TextView tvStopwatch;
    private TextView tvConnected;
    private ImageView ivOnoff;
    private TextView tvTap, tvLocation;
    private SessionManager sessionManager;
    private CircularProgressIndicator progressBar;
    private ResideMenu resideMenu;
    private View leftMenu;
    private VpnStateService mService;
    private InterstitialAd interstitialAdConnect;
    private InterstitialAd interstitialAdDisConnect;
    private InterstitialAd interstitialAd;
    private MainViewModel mainViewModel;
    private List<AdItemsAndSource> adSourcesItems;
    SessionManager sm;
    /**
     * Set by connectingUI and connectedUI, cleared by disabledUI; while set and the label is not
     * "Connected", the main button ignores taps.
     */
    private boolean isVpnConnected = false;
    PrefHandler prefHandler;
    private BillingClient mBillingClient;
    private UnifiedNativeAd nativeAd;
    private static FirebaseAnalytics firebaseAnalytics;
    private ImageView imageViewIp;

    /**
     * Stopwatch state: MillisecondTime is the time since the stored start, and UpdateTime is
     * TimeBuff plus that; TimeBuff is only ever set to zero, so UpdateTime equals MillisecondTime.
     */
    long MillisecondTime;
    long UpdateTime = 0L;
    long TimeBuff = 0L;

    /**
     * Main-thread handler that carries the stopwatch runnable and the posted disconnect;
     * disabledUI removes the runnable from it.
     */
    Handler handler;
    int Seconds, Minutes, Hours;
    /**
     * Reusable spinner dialog for the IP button; it is dismissed when the check-IP interstitial
     * closes or after the 5 s fallback.
     */
    Dialog progressDialog;

    /**
     * Sets up the UI, side menu, server list and ads, then opens the profile store and starts
     * binding VpnStateService; the first state refresh comes from the service connection callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefHandler = new PrefHandler(getApplicationContext());
        // Built once and made non-cancelable so Back cannot hide it while the interstitial is
        // loading; the transparent window background leaves only the layout visible.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.raw_progressdialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);

        // This field and sm below are both fetched through getInstance, this one with the
        // application context and sm with the activity; the class reads both for the subscription
        // flag.
        sessionManager = SessionManager.getInstance(getApplicationContext());

        setContentView(R.layout.activity_home);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("username", "123");
        firebaseAnalytics.logEvent("init", params);

        imageViewIp = findViewById(R.id.imageViewIp);

        Log.d("App ++ ", "HomeActivity onCreate");


        // ViewModel scoped to this activity; updateView writes the VPN state into it, and the
        // observer below and the list click handler read it back.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        handler = new Handler();

        AppUtils.showFullScreenAd(getApplicationContext());

        sm = SessionManager.getInstance(this);
        resideMenu = new ResideMenu(this, R.layout.home_menu, -1);
        resideMenu.setBackground(R.drawable.bg_white);
        resideMenu.setShadowVisible(true);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.5f);

        leftMenu = resideMenu.getLeftMenuView();
        resideMenu.setSwipeDirectionDisable(1);
        resideMenu.setSwipeDirectionDisable(0);
        // The close icon inside the menu and the menu icon on the screen share the same toggle:
        // open from the left when closed, close when open.
        leftMenu.findViewById(R.id.iv_menuclose).setOnClickListener((v -> {
            if (!resideMenu.isOpened()) {
                resideMenu.openMenu(0);
            } else {
                resideMenu.closeMenu();
            }
        }));
        findViewById(R.id.iv_menu).setOnClickListener((v -> {
            if (!resideMenu.isOpened()) {
                resideMenu.openMenu(0);
            } else {
                resideMenu.closeMenu();
            }
        }));

        // Builds serverArrayList from the database rows and creates the adapter; it has to run
        // before anything that calls adapter, which connectingUI, connectedUI and updateView all
        // do.
        getServerList(AppDb.getAppDB().serverDao().getServers());
        adSourcesItems = mainViewModel.getAdsAndSourceList();

        // Only free users get both interstitials preloaded; each loader also returns early on its
        // own when subscribed or when its "int" ad source row is absent.
        if (!sm.isSubsActivated()) {
            try {
                loadAdVpnConnect();
                loadAdVpnDisConnect();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // On CONNECTED the IP icon turns active every time, but consumeBtnEvent runs only when a
        // list click left _mConnectBtnEvent true; DISABLED restores the plain icon and other
        // states leave it as is.
        mainViewModel.isVpnStateObserve().observe(HomeActivity.this, vpnstate -> {
            switch (vpnstate) {
                case CONNECTED:
                    Log.d("------", vpnstate.name());

                    imageViewIp.setImageResource(R.drawable.ic_ip_location_active);

                    if (!(mainViewModel._mConnectBtnEvent.getValue()))
                        return;

                    mainViewModel.consumeBtnEvent();

                    break;

                case DISABLED:

                    Log.d("------", vpnstate.name());

                    imageViewIp.setImageResource(R.drawable.ic_ip_location);

                    break;
            }

        });


        // Subscribers open CheckIpActivity at once; free users see the spinner while loadAdCheckIP
        // tries the interstitial whose unit id is stored in prefHandler.
        imageViewIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isSubsActivated()) {
                    Intent intent = new Intent(getApplicationContext(), CheckIpActivity.class);
                    startActivity(intent);
                } else {
                    progressDialog.show();

                    Log.i("HOMESCREEN==>", "" + prefHandler.getWhatMyIPInterstial());

                    loadAdCheckIP(prefHandler.getWhatMyIPInterstial());


                }
            }
        });


        // The ring runs from 0 to 2000; connectingUI animates it across that whole range over 3 s
        // and disabledUI sets it back to 0 and hides it.
        progressBar = findViewById(R.id.circular_progress);
        progressBar.setMaxProgress(2000);
        progressBar.setCurrentProgress(0);

        tvConnected = findViewById(R.id.tv_connected);
        tvLocation = findViewById(R.id.tv_location);
        tvStopwatch = findViewById(R.id.tv_duration);
        ivOnoff = findViewById(R.id.iv_onoff);
        tvTap = findViewById(R.id.tv_tap);

        // With no active network, or one that is neither connected nor connecting, the only way
        // out is OK, which finishes the activity; setup below still runs meanwhile.
        if (!internetCheck()) {
            new AlertDialog.Builder(HomeActivity.this)
                    .setCancelable(false)
                    .setTitle("Alert")
                    .setMessage("No internet connection, Please recheck and try again.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            HomeActivity.this.finish();
                        }
                    })
                    .create().show();
        }

        // Main toggle keyed on the label: "Connected" disconnects; while isVpnConnected is set
        // under any other label, taps are ignored; otherwise a random server is chosen and
        // connected, replacing any list selection.
        findViewById(R.id.ll_vpntoconnect).setOnClickListener((v -> {
            if (tvConnected.getText().toString().equals("Connected")) {
                stopIPsec();
                return;
            } else if (isVpnConnected)
                return;

            // Servers at these positions are premium-only
            int serverIndex = serverArrayList.indexOf(server);
            // This check looks at the previously selected server, before the random pick below
            // replaces it; indexOf gives -1 for a null or unlisted server, which passes.
            if (serverIndex == 100 || serverIndex == 101 || serverIndex == 102 || serverIndex == 103 || serverIndex == 104 || serverIndex == 105 ||
                    serverIndex == 106 || serverIndex == 107 || serverIndex == 108 || serverIndex == 109 || serverIndex == 110 || serverIndex == 111) {
                if (!sm.isSubsActivated()) {
                    showPremiumAlert();
                    return;
                }
            }

            // Example: 20 servers without a subscription give maxServer 16, so nextInt(17) yields
            // an index from 0 to 16 and the last three are never picked; with a subscription
            // nextInt(20) covers all 20.
            if (!serverArrayList.isEmpty()) {
                int maxServer;
                int minServer;

                // Without a subscription the last servers are left out of the random pick
                if (sm.isSubsActivated()) {
                    minServer = 0;
                    maxServer = serverArrayList.size() - 1;
                } else {
                    minServer = 0;
                    maxServer = serverArrayList.size() - 4;
                }

                Random rand = new Random();
                int randomNum = rand.nextInt((maxServer - minServer) + 1) + minServer;

                server = serverArrayList.get(randomNum);
                // Marks the session as using a random pick; stopIPsec clears the flag just before
                // it asks the service to disconnect.
                sm.setVPNIsRandom(true);
                // Connects only if LoadCertificatesTask has already found a CA; otherwise the tap
                // only changes the selection.
                loadCertificate();
            }

        }));
        // Each menu item closes the menu first and starts its screen after a short delay, 200 ms
        // for most items and 100 ms for rating.
        leftMenu.findViewById(R.id.ll_uppremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), UpgradeActivity.class));
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Tries the store app link first and falls back to the web store page when
                        // no app handles the market scheme.
                        Uri uri = Uri.parse("market://details?id=" + "com.ow.worldvpn");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                }, 100);
            }
        });

        // Home just closes the menu, since this activity is the home screen.
        leftMenu.findViewById(R.id.ll_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
            }
        });
        leftMenu.findViewById(R.id.ll_contactus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Shares the store page link as plain text through the system chooser.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.ow.worldvpn");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share"));
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_aboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), AboutusActivity.class));
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_conreport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the report screen with an UNKNOW_CONNECTION_REPORT carrying start
                        // time 0 and an empty flag and server name.
                        Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                        ConnectionReport report = new ConnectionReport();
                        report.setConnectionReport(ConnectionReport.ConnectionReportType.UNKNOW_CONNECTION_REPORT);
                        report.setStartTime(0);
                        report.setFlag("");
                        report.setServerName("");
                        intent.putExtra("connectionReport", report);
                        startActivityForResult(intent, RESULT_UNKNOWCONNECT);
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), PPActivity.class));
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_termsofuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), TermsAndConActivity.class));
                    }
                }, 200);
            }
        });
        leftMenu.findViewById(R.id.ll_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mBillingClient is assigned in onResume, which runs before any click can
                        // arrive.
                        Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                        // Queries cached subscription purchases synchronously: an empty list
                        // clears the subscription flag, any purchase sets it, and a failed or null
                        // result only logs and changes nothing.
                        if (queryPurchase.getResponseCode() == BillingClient.BillingResponse.OK && queryPurchase.getPurchasesList() != null) {

                            if (queryPurchase.getPurchasesList().isEmpty()) {
                                // Writes go through a newly created SessionManager rather than
                                // through sm.
                                SessionManager sessionManager = new SessionManager(getApplicationContext());
                                sessionManager.setSubsActivated(false);
                                Toast.makeText(getApplicationContext(), "You don't have any active subscription.", Toast.LENGTH_SHORT).show();
                            } else {
                                SessionManager sessionManager = new SessionManager(getApplicationContext());
                                sessionManager.setSubsActivated(true);
                                Toast.makeText(getApplicationContext(), "Subscription restore Successfully.", Toast.LENGTH_SHORT).show();
                                Log.v("purchase", queryPurchase.getResponseCode() + " " + queryPurchase.getPurchasesList().isEmpty());
                            }
                        } else {
                            Log.v("purchase", queryPurchase.getResponseCode() + " ");
                        }

                    }
                }, 200);
            }
        });
        // The profile store must be open before setupProfle inserts a profile or stopIPsec deletes
        // one; onDestroy closes it.
        dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        // The service connection callback arrives on the main thread after onCreate returns, so
        // handleIntent already sees mVisible set true below.
        initSetupIPsec(savedInstanceState);
        mVisible = true;

        // Binding completes asynchronously, so on a normal start mService is still null here and
        // handleIntent does the registration instead.
        if (mService != null) {
            mService.registerListener(this);
            updateView();
        }


    }

    /**
     * Binds to VpnStateService with auto-create, runs the CA loader on the thread pool executor,
     * and restores the two error ids saved by onSaveInstanceState, defaulting both to 0.
     */
    private void initSetupIPsec(Bundle savedInstanceState) {

        bindService(new Intent(getApplicationContext(), VpnStateService.class),
                mServiceConnection, Service.BIND_AUTO_CREATE);
        LoadCertificatesTask certTask = new LoadCertificatesTask();
        certTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        mErrorConnectionID = 0;
        mDismissedConnectionID = 0;
        // Both keys are always written together in onSaveInstanceState, so testing one is enough
        // before unboxing both.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ERROR_CONNECTION_ID)) {
            mErrorConnectionID = (Long) savedInstanceState.getSerializable(KEY_ERROR_CONNECTION_ID);
            mDismissedConnectionID = (Long) savedInstanceState.getSerializable(KEY_DISMISSED_CONNECTION_ID);
        }
    }

    /**
     * Toggles on the label text: disconnect when it reads "Connected", otherwise connect the
     * current server through loadCertificate.
     */
    private void vpnConnect() {
        if (tvConnected.getText().toString().equals("Connected"))
            stopIPsec();
        else
            loadCertificate();

    }

    /**
     * Does nothing unless bound. Deletes the stored profile, shrinks the icon away, posts the
     * disconnect, then shows the disconnect report to subscribers or the preloaded disconnect
     * interstitial to others, and finally the stop dialog.
     */
    private void stopIPsec() {

        if (mService != null) {

            if (profile != null) {
                Log.v("profile", profile.getId() + "");
                // A profile is inserted for each connect in setupProfle, so the one for this
                // connection is removed here.
                dataSource.deleteVpnProfile(profile);
            }

            ivOnoff.animate()
                    .scaleX(0).scaleY(0)
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            ivOnoff.setVisibility(View.GONE);
                        }
                    });
            // The disconnect is posted with a 1 ms delay, so it runs after this method has set the
            // label and started the report or ad.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    sm.setVPNIsRandom(false);
                    mService.disconnect();
                }
            }, 1);
            // The label changes at once; updateView sets "Not Connected" only when the service
            // later reports DISABLED, since DISCONNECTING leaves the views alone.
            tvConnected.setText("Disconnecting...");

            if (sm.isSubsActivated()) {

                Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                ConnectionReport report = new ConnectionReport();
                report.setConnectionReport(ConnectionReport.ConnectionReportType.DIS_CONNECTION_REPORT);
                // UpdateTime holds the last value the stopwatch runnable computed; it is zeroed
                // only when the stop dialog is dismissed, which happens after this report is
                // built.
                report.setStartTime(UpdateTime);
                report.setFlag(server.getFlag());
                report.setServerName(server.getServerName());
                intent.putExtra("connectionReport", report);
                startActivityForResult(intent, RESULT_DISCONNECT);


            } else {
                showinterstitialAdVpnDisConnect();
            }

            playVibrate();
            // The stop dialog's dismiss listener zeroes the stopwatch fields and the stored start
            // time.
            stopVpnAlert();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_ERROR_CONNECTION_ID, mErrorConnectionID);
        outState.putSerializable(KEY_DISMISSED_CONNECTION_ID, mDismissedConnectionID);
    }

    /**
     * Subscribers skip the ad. Otherwise the interstitial is shown as soon as it loads and
     * CheckIpActivity opens when it closes; a null unit id or a failed load opens it after 5 s
     * instead. Each path dismisses the spinner before opening.
     */
    private void loadAdCheckIP(String adplacecID) {

        if (sessionManager.isSubsActivated()) {
            startActivity(new Intent(getApplicationContext(), CheckIpActivity.class));
        } else {
            try {


                if (adplacecID != null) {
                    // A fresh InterstitialAd is built on every call, so the loading check below
                    // passes and a new load is requested each time.
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(adplacecID);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), CheckIpActivity.class);
                                    startActivity(intent);
                                }
                            }, 5000);

                        }

                        @Override
                        public void onAdClosed() {
                            progressDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), CheckIpActivity.class);
                            startActivity(intent);

                        }
                    });

                    if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                } else {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), CheckIpActivity.class);
                            startActivity(intent);
                        }
                    }, 5000);

                }



            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called on each service state change and after binding. Reads id, profile, state, error and
     * IMC state from the service, shows the gateway, recovers the server when unknown, returns
     * early if reportError handled an error, and otherwise updates the UI and view model for the
     * state.
     */
    public void updateView() {
        // Service callbacks can still arrive while the activity is finishing; the views are left
        // alone then.
        if (isFinishing()) {
            return;
        }
        Log.v("updateview", "start");
        long connectionID = mService.getConnectionID();
        profile = mService.getProfile();
        VpnStateService.State state = mService.getState();
        VpnStateService.ErrorState error = mService.getErrorState();
        ImcState imcState = mService.getImcState();

        Log.v("state", state + "");
        String status;

        if (profile != null) {
            status = profile.getGateway();
            tvLocation.setText(status);

            if (server == null && state == State.CONNECTED) {
                if (!serverArrayList.isEmpty()) {
                    for (Server server : serverArrayList) {
                        if (server.getServerIP().contains(status)) {
                            this.server = server;
                        }
                    }
                }
            }

        }
        // True means an error toast was shown and the service was asked to disconnect, so the
        // state switch below is skipped.
        if (reportError(connectionID, error, imcState)) {
            return;
        }
        Log.v("updateview", "middle" + state);
        switch (state) {

            case DISABLED:

                Log.d("ServiceState+", "DISABLED");
                disabledUI();

                mainViewModel.setIsVpnConnected(MainViewModel.VPNSTATE.DISABLED);

                // Refills the list from the view model's live server data when the database read
                // in onCreate left it empty; getServerList also rebuilds the adapter.
                if (serverArrayList.isEmpty()) {
                    getServerList(mainViewModel.getServerListLive().getValue());
                }
                // setConnected takes 0 here, 1 in connectingUI and 2 in connectedUI, following the
                // disabled, connecting and connected states of the selected row.
                if (server != null) {
                    server.setConnected(0);
                    adapter.notifyItemChanged(serverArrayList.indexOf(server));
                }

                break;

            case CONNECTING:
                try {
                    Log.d("ServiceState+", "CONNECTING");
                    connectingUI();

                    mainViewModel.setIsVpnConnected(MainViewModel.VPNSTATE.CONNECTING);

                } catch (NullPointerException n) {
                    n.printStackTrace();
                }


                break;
            case CONNECTED:
                Log.d("ServiceState+", "CONNECTED");
                mainViewModel.setIsVpnConnected(MainViewModel.VPNSTATE.CONNECTED);

                // The start time is recorded only while the stored value is 0, so repeated
                // CONNECTED updates keep the first one; StopwatchResetListener sets it back to 0
                // after a disconnect.
                if (sm.getStartTime() == 0)
                    sm.setStartTime(SystemClock.uptimeMillis());

                // Lets the connect animation's end call connectedUI if the animation finishes
                // after this state arrives.
                sm.setVPNIsConnected(true);

                // connectedUI runs here only when the 3 s ring animation has already ended;
                // otherwise onAnimationEnd runs it, so whichever of the two comes last shows the
                // connected look.
                if (sm.isVPNProgress())
                    connectedUI();

                break;

            case DISCONNECTING:

                Log.d("ServiceState+", "DISCONNECTING");
                mainViewModel.setIsVpnConnected(MainViewModel.VPNSTATE.DISCONNECTING);

                break;


        }
    }


    /**
     * Resets to the idle look: pulses the icon back in, stops the stopwatch runnable, clears the
     * session's connected and progress flags, and hides the ring at 0 of 2000.
     */
    private void disabledUI() {

        tvTap.setText("Tap to Connect...");
        // The connecting image also serves as the idle image; the icon shrinks in 50 ms and then
        // grows back over 300 ms.
        ivOnoff.setImageResource(R.drawable.ch_connecting);
        ivOnoff.setVisibility(View.VISIBLE);

        ivOnoff.animate()
                .scaleX(0).scaleY(0)
                .setDuration(50)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        ivOnoff.animate()
                                .scaleX(1).scaleY(1)
                                .setDuration(300)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivOnoff.setVisibility(View.VISIBLE);

                                    }
                                });
                    }
                });

        tvConnected.setText("Not Connected");
        handler.removeCallbacks(runnable);
        sm.setVPNIsConnected(false);
        sm.setVPNIsProgress(false);
        progressBar.setMaxProgress(2000);
        progressBar.setCurrentProgress(0);
        progressBar.setVisibility(View.GONE);
        isVpnConnected = false;
    }

    /**
     * Marks the UI busy, tags the selected server row as connecting, and posts a 3 s ring
     * animation whose end sets the progress flag and shows the connected look if the service
     * already reported CONNECTED.
     */
    private void connectingUI() {
        isVpnConnected = true;
        ivOnoff.setImageResource(R.drawable.ch_connecting);
        tvConnected.setText("Connecting...");
        tvTap.setText("Please Wait...");

        server.setConnected(1);
        adapter.notifyItemChanged(serverArrayList.indexOf(server));

        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // From 0 to 2000 matches the ring's max progress, so the ring fills completely
                // over the 3000 ms duration.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, 2000);
                anim.setDuration(3000);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sm.setVPNIsProgress(true);
                        if (sm.isVPNConnected()) {
                            connectedUI();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startAnimation(anim);
            }
        });
    }

    /**
     * Shows the connected look and starts the stopwatch, then opens the connection report for
     * subscribers or shows the preloaded connect interstitial for others, whose close handler
     * opens the report afterwards.
     */
    private void connectedUI() {
        sm.setVPNIsConnected(true);
        sm.setVPNIsProgress(true);
        progressBar.setVisibility(View.GONE);
        // The icon is hidden, switched to the connected image, and made visible only when the 300
        // ms scale animation ends.
        ivOnoff.setVisibility(View.GONE);
        ivOnoff.setImageResource(R.drawable.ch_connected);

        ivOnoff.animate()
                .scaleX(1).scaleY(1)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ivOnoff.setVisibility(View.VISIBLE);

                    }
                });
        tvTap.setText("Tap to Disconnect");
        tvConnected.setText("Connected");
        // Starts the stopwatch runnable, which keeps re-posting itself until disabledUI removes
        // it.
        handler.post(runnable);


        if (sm.isSubsActivated()) {
            Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
            ConnectionReport report = new ConnectionReport();
            report.setConnectionReport(ConnectionReport.ConnectionReportType.CONNECTION_REPORT);
            // Subscribers get a CONNECTION_REPORT with start time 0 and an empty flag and server
            // name.
            report.setStartTime(0);
            report.setFlag("");
            report.setServerName("");
            intent.putExtra("connectionReport", report);
            startActivityForResult(intent, RESULT_UNKNOWCONNECT);

        } else {
            // Shows the ad only if it has finished loading; when it has not, no report follows
            // either.
            showinterstitialAdVpnConnect();
        }

        server.setConnected(2);
        adapter.notifyItemChanged(serverArrayList.indexOf(server));
        Log.v("updateview", "middle" + sm.isVPNRandom());

        playVibrate();
        isVpnConnected = true;
    }

    /**
     * Animation that only drives a number: applyTransformation maps the interpolated time 0..1
     * onto from..to and posts the result to the ring. Example: from 0 to 2000 at time 0.25 gives
     * 500.
     */
    public class ProgressBarAnimation extends Animation {
        private CircularProgressIndicator progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(CircularProgressIndicator progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            final float value = from + (to - from) * interpolatedTime;
            progressBar.post(new Runnable() {

                @Override
                public void run() {
                    // The float is truncated to int, so 1999.9 shows as 1999 until the final frame
                    // gives 2000.
                    progressBar.setCurrentProgress((int) value);
                }
            });
        }
    }

    /**
     * The field is nulled after dismiss, so repeat calls do nothing.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Reports an error only for a connection id newer than the last dismissed one; older ids count
     * as NO_ERROR. Example: with dismissed id 3, an error on id 4 shows a toast and clearError
     * moves dismissed to 4, so later updates for id 4 stay quiet.
     */
    private boolean reportError(long connectionID, ErrorState error, ImcState imcState) {
        Log.v("state", connectionID + " cid");
        Log.v("state", mDismissedConnectionID + " mdid");
        if (connectionID > mDismissedConnectionID) {
            mErrorConnectionID = connectionID;
        } else {
            error = ErrorState.NO_ERROR;
        }
        if (error == ErrorState.NO_ERROR) {
            return false;
        }
        hideProgressDialog();
        // Returns true when updateView should stop; PEER_AUTH_FAILED shows its toast but returns
        // false, so the state switch still runs, and unlisted errors show nothing.
        switch (error) {

            case AUTH_FAILED:
                // An IMC state of BLOCK turns an authentication failure into the assessment-failed
                // message.
                if (imcState == ImcState.BLOCK) {
                    showErrorDialog(R.string.error_assessment_failed);
                } else {
                    showErrorDialog(R.string.error_auth_failed);
                }
                return true;

            case PEER_AUTH_FAILED:
                showErrorDialog(R.string.error_peer_auth_failed);
                return false;
            case LOOKUP_FAILED:
                showErrorDialog(R.string.error_lookup_failed);
                return true;
            case UNREACHABLE:
                showErrorDialog(R.string.error_unreachable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the message as a toast, then clears the error, which also asks the service to
     * disconnect.
     */
    private void showErrorDialog(int messageID) {
        Toast.makeText(getApplicationContext(), getString(messageID), Toast.LENGTH_SHORT).show();
        clearError();
    }

    /**
     * Disconnects when bound and marks the failing connection id as dismissed, so reportError
     * ignores it on later updates.
     */
    private void clearError() {
        if (mService != null) {
            mService.disconnect();
        }
        mDismissedConnectionID = mErrorConnectionID;
    }

    /**
     * Listener callback from the service; updateView reads everything afresh from the service each
     * time.
     */
    @Override
    public void stateChanged() {
        updateView();
    }

    /**
     * trustedCertificateEntry is filled by LoadCertificatesTask; until then, or when loading found
     * no CA, this does nothing.
     */
    private void loadCertificate() {

        if (trustedCertificateEntry != null) {
            setupProfle(trustedCertificateEntry);
        }
    }

    /**
     * Builds an IKEv2 EAP profile from the current server with a fresh UUID, stores it, keeps it
     * in the profile field and hands it to onVpnProfileSelected; does nothing when no server is
     * selected.
     */
    private void setupProfle(TrustedCertificateEntry selectedCertificate) {
        if (server == null) {
            return;
        }
        VpnProfile profile = new VpnProfile();
        String serverName = server.getServerName();
        String serverIP = server.getServerIP();

        // An empty server name falls back to the IP as the profile name.
        profile.setName(serverName.isEmpty() ? serverIP : serverName);
        profile.setGateway(serverIP);
        profile.setVpnType(VpnType.IKEV2_EAP);
        profile.setmFlag(server.getFlag());

        UUID uuid = UUID.randomUUID();
        profile.setUUID(uuid);

        // Credentials are set only if the type uses username and password; an empty password
        // becomes null, which later makes startVpnProfile ask for it in LoginDialog.
        if (VpnType.IKEV2_EAP.has(VpnTypeFeature.USER_PASS)) {
            profile.setUsername(server.getUserName());
            String ps = server.getPass();
            profile.setPassword(ps.isEmpty() ? null : ps);
        }


        Log.v("size", "" + serverIP);
        Log.v("size", "" + profile.getUsername());

        // Stored before the connect starts so stopIPsec can delete this profile later through the
        // profile field.
        dataSource.insertProfile(profile);

        this.profile = profile;
        onVpnProfileSelected(profile);

    }


    /**
     * Parses the bundled CA and stores it. Returns false on either failure; only a parse failure
     * shows a toast, on the main thread as this runs in the loader's doInBackground.
     */
    private boolean importCertificate() {
        X509Certificate certificate = parseCertificate();
        if (certificate == null) {

            runOnUiThread(() -> Toast.makeText(HomeActivity.this, R.string.cert_import_failed, Toast.LENGTH_LONG).show());
            return false;
        }
        if (storeCertificate(certificate)) {
            return true;
        }
        return false;
    }

    /**
     * Reads one X.509 certificate from the ca-cert.pem asset; try-with-resources closes the
     * stream, and any read or parse error is logged and gives null.
     */
    private X509Certificate parseCertificate() {
        try (InputStream in = getAssets().open("ca-cert.pem")) {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(in);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds the certificate to strongSwan's LocalCertificateStore keystore with a null alias and
     * resets the trusted manager so its next load sees it; any exception is logged and gives
     * false.
     */
    private boolean storeCertificate(X509Certificate cert) {
        try {
            KeyStore store = KeyStore.getInstance("LocalCertificateStore");
            store.load(null, null);
            store.setCertificateEntry(null, cert);
            TrustedCertificateManager.getInstance().reset();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Finds a local CA in the background, importing the bundled one when none exists, and sets
     * trustedCertificateEntry to the first entry found; until then loadCertificate ignores connect
     * requests.
     */
    private class LoadCertificatesTask extends AsyncTask<Void, Void, TrustedCertificateManager> {
        @Override
        protected void onPreExecute() {
            setProgressBarIndeterminateVisibility(true);
        }

        @Override
        protected TrustedCertificateManager doInBackground(Void... arg0) {
            List<TrustedCertificateEntry> certs = new ArrayList<TrustedCertificateEntry>();
            TrustedCertificateManager certMan = TrustedCertificateManager.getInstance().load();
            Hashtable<String, X509Certificate> localCAs = certMan.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL);


            for (Map.Entry<String, X509Certificate> entry : localCAs.entrySet()) {
                certs.add(new TrustedCertificateEntry(entry.getKey(), entry.getValue()));
            }


            Log.v("size", certs.size() + "");

            // With no local CA yet, the asset is imported and the manager reloaded to pick it up;
            // if the import fails the entry stays null.
            if (certs.size() == 0) {

                if (importCertificate()) {
                    certMan = TrustedCertificateManager.getInstance().load();
                    Hashtable<String, X509Certificate> local = certMan.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL);
                    certs.clear();
                    for (Map.Entry<String, X509Certificate> entry : local.entrySet()) {
                        certs.add(new TrustedCertificateEntry(entry.getKey(), entry.getValue()));
                    }


                    Log.v("size", certs.size() + "");
                    if (certs.size() != 0) {
                        // Hashtable iteration order is unspecified, so when several local CAs
                        // exist which one lands first is arbitrary.
                        trustedCertificateEntry = certs.get(0);
                    }
                }
            } else {

                trustedCertificateEntry = certs.get(0);
            }

            return certMan;


        }

        @Override
        protected void onPostExecute(TrustedCertificateManager result) {
            // Keeps the loaded manager; trustedCertificateEntry was already set in doInBackground.
            certificateManager = result;
            setProgressBarIndeterminateVisibility(false);
        }
    }

    /**
     * A START_PROFILE intent delivered to the running activity starts that profile; DISCONNECT is
     * acted on only for the launching intent, in handleIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (START_PROFILE.equals(action)) {
            startVpnProfile(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * On bind it stores the service and runs handleIntent, which registers the listener;
     * onServiceDisconnected clears mService, and the methods that check it for null then skip
     * their work.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VpnStateService.LocalBinder) service).getService();
            handleIntent();
        }

    };

    /**
     * Acts on the launching intent's action once the service is bound, then registers for state
     * changes and refreshes the view while the activity is visible.
     */
    private void handleIntent() {
        try {
            Intent intent = getIntent();

            String action = intent.getAction();
            if (START_PROFILE.equals(action)) {
                startVpnProfile(intent);
            } else if (DISCONNECT.equals(action)) {
                disconnect(intent);
            }
            if (mVisible) {
                mService.registerListener(this);
                updateView();
            }
        } catch (NullPointerException m) {
            m.printStackTrace();
        }
    }

    /**
     * If the service is neither connected nor connecting, just finishes; if the intent names the
     * active profile, disconnects and finishes; otherwise asks through ConfirmationDialog. Nothing
     * happens while unbound.
     */
    private void disconnect(Intent intent) {
        removeFragmentByTag(DIALOG_TAG);

        String profileUUID = intent.getStringExtra(EXTRA_VPN_PROFILE_ID);
        VpnProfile profile = null;
        if (profileUUID != null) {
            // A separate data source is opened and closed here, independent of the field used by
            // setupProfle.
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
            dataSource.open();
            profile = dataSource.getVpnProfile(profileUUID);
            dataSource.close();
        }
        if (mService != null) {
            if (mService.getState() != State.CONNECTED
                    && mService.getState() != State.CONNECTING) {
                finish();
            } else if (profile != null && profile.equals(mService.getProfile())) {
                mService.disconnect();
                finish();
            } else {
                Bundle args = new Bundle();
                args.putBoolean(PROFILE_DISCONNECT, true);

                DialogFragment fragment = new ConfirmationDialog();
                fragment.setArguments(args);
                fragment.show(getFragmentManager(), DIALOG_TAG);
            }
        }
    }

    /**
     * Gets the system VPN consent intent; null means consent was already given, so the result
     * handler runs directly with RESULT_OK. The bundle is kept in mProfileInfo for that handler,
     * and a prepare error or absent consent screen shows VpnNotSupportedError.
     */
    protected void prepareVpnService(Bundle profileInfo) {
        Log.v("size", "prepareVpnService");
        Intent intent;
        try {
            intent = VpnService.prepare(this);
        } catch (IllegalStateException ex) {
            VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported_during_lockdown);
            return;
        }

        mProfileInfo = profileInfo;
        if (intent != null) {
            try {
                startActivityForResult(intent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException ex) {
                VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported);
            }
        } else {
            onActivityResult(PREPARE_VPN_SERVICE, RESULT_OK, null);
        }
    }

    /**
     * Report screen results are only logged. After consent the saved bundle is connected if bound.
     * Code 123 takes a Server from the result extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int
            resultCode, Intent data) {
        switch (requestCode) {

            case RESULT_DISCONNECT:
                Log.d("AdID", "RESULT_DISCONNECT");
                break;
            case RESULT_CONNECT:
                Log.d("AdID", "RESULT_CONNECT");
                break;
            case RESULT_UNKNOWCONNECT:
                Log.d("AdID", "RESULT_UNKNOWCONNECT");
                break;

            case PREPARE_VPN_SERVICE:
                if (resultCode == RESULT_OK && mProfileInfo != null) {
                    Log.v("size", "onActivityResult");
                    if (mService != null) {
                        mService.connect(mProfileInfo, true);
                    }
                }
                break;
            case 123:
                if (resultCode == RESULT_OK) {
                    // The new server replaces the selection but no connect is started here.
                    server = (Server) data.getSerializableExtra("server");
                    Log.v("server", "" + server.getServerName());
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }


    }


    /**
     * Packs the profile's UUID, id, credentials, name and password need into a bundle; if already
     * connected it asks through ConfirmationDialog, with PROFILE_RECONNECT true when the row ids
     * match, otherwise it starts at once.
     */
    public void onVpnProfileSelected(VpnProfile profile) {
        Log.v("size", "selected");
        Bundle args = new Bundle();
        args.putString("_uuid", profile.getUUID().toString());
        args.putLong("_id", profile.getId());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnTypeFeature.USER_PASS));
        args.putString(PROFILE_NAME, profile.getName());

        // A dialog still showing under DIALOG_TAG is removed before a new one may be shown.
        removeFragmentByTag(DIALOG_TAG);

        if (mService != null && mService.getState() == State.CONNECTED) {
            args.putBoolean(PROFILE_RECONNECT, mService.getProfile().getId() == profile.getId());
            DialogFragment fragment = new ConfirmationDialog();
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), DIALOG_TAG);
        } else {
            startVpnProfile(args);
        }
    }

    public void removeFragmentByTag(String tag) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    /**
     * True only when bound, with no error state, and connected or still connecting.
     */
    private boolean isConnected() {
        if (mService == null) {
            return false;
        }
        if (mService.getErrorState() != ErrorState.NO_ERROR) {
            return false;
        }
        return mService.getState() == State.CONNECTED ||
                mService.getState() == State.CONNECTING;
    }

    /**
     * Asks for the password through LoginDialog when the type needs one and none is stored;
     * LoginDialog then adds it to the same bundle and calls prepareVpnService.
     */
    private void startVpnProfile(Bundle args) {
        Log.v("size", "startVpnProfile");
        if (args.getBoolean(PROFILE_REQUIRES_PASSWORD)
                && args.getString("password") == null) {
            DialogFragment fragment = new LoginDialog();
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), DIALOG_TAG);
        } else {
            prepareVpnService(args);
        }
    }

    /**
     * Like onVpnProfileSelected but without the row id; it compares UUIDs and, through
     * isConnected, treats CONNECTING and CONNECTED alike.
     */
    public void startVpnProfile(VpnProfile profile) {
        Bundle args = new Bundle();
        args.putString("_uuid", profile.getUUID().toString());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnTypeFeature.USER_PASS));
        args.putString(PROFILE_NAME, profile.getName());

        removeFragmentByTag(DIALOG_TAG);

        if (isConnected()) {
            args.putBoolean(PROFILE_RECONNECT, mService.getProfile().getUUID()
                    .equals(profile.getUUID()));
            DialogFragment fragment = new ConfirmationDialog();
            fragment.setArguments(args);
            fragment.show(getFragmentManager(), DIALOG_TAG);
        } else {
            startVpnProfile(args);
        }
    }


    /**
     * Looks the profile up by a UUID string extra, else by a positive long id under the same key;
     * when none is found it shows a toast and finishes the activity.
     */
    private void startVpnProfile(Intent intent) {
        VpnProfile profile = null;
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        String uuid = intent.getStringExtra(EXTRA_VPN_PROFILE_ID);
        if (uuid != null) {
            profile = dataSource.getVpnProfile(uuid);
        } else {
            long id = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
            if (id > 0) {
                profile = dataSource.getVpnProfile(id);
            }
        }
        dataSource.close();
        if (profile != null) {
            startVpnProfile(profile);
        } else {
            Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The data source is always closed; unregistering and unbinding happen only once the service
     * connection has arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mVisible = false;
        if (mService != null) {
            mService.unregisterListener(this);
        }

        dataSource.close();
        if (mService != null) {
            unbindService(mServiceConnection);
        }
    }

    /**
     * Non-cancelable alert whose message resource id comes in the arguments; showWithMessage
     * builds those arguments and shows it under DIALOG_TAG.
     */
    public static class VpnNotSupportedError extends DialogFragment {
        static final String ERROR_MESSAGE_ID = "org.strongswan.android.VpnNotSupportedError.MessageId";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int messageId = getArguments().getInt(ERROR_MESSAGE_ID);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        public static void showWithMessage(Activity activity, int messageId) {
            Bundle args = new Bundle();
            args.putInt(ERROR_MESSAGE_ID, messageId);

            VpnNotSupportedError dialog = new VpnNotSupportedError();
            dialog.setArguments(args);
            dialog.show(activity.getFragmentManager(), DIALOG_TAG);
        }
    }

    /**
     * Asks for the password of the profile in its arguments; OK stores the trimmed text under
     * "password" in the same bundle and calls prepareVpnService on the hosting activity, which
     * must be a HomeActivity.
     */
    public static class LoginDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle profileInfo = getArguments();

            View view = getActivity().getLayoutInflater().inflate(R.layout.vpn_login_dialog, null);

            EditText username = view.findViewById(R.id.username);
            username.setText(profileInfo.getString("username"));

            final EditText password = view.findViewById(R.id.password);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            builder.setTitle(getString(R.string.login_title));
            builder.setPositiveButton(R.string.login_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    HomeActivity activity = (HomeActivity) getActivity();

                    profileInfo.putString("password", password.getText().toString().trim());

                    activity.prepareVpnService(profileInfo);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dismiss();
                }
            });
            return builder.create();
        }
    }

    /**
     * Confirms replacing an active connection. With PROFILE_RECONNECT true the wording is for
     * reconnecting the same profile, with PROFILE_DISCONNECT for disconnecting; the title is a
     * format string given the profile name.
     */
    public static class ConfirmationDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle profileInfo = getArguments();

            int icon = android.R.drawable.ic_dialog_alert;
            int title = R.string.connect_profile_question;
            int message = R.string.replaces_active_connection;
            int positive = R.string.connect;

            if (profileInfo.getBoolean(PROFILE_RECONNECT)) {
                icon = android.R.drawable.ic_dialog_info;
                title = R.string.vpn_connected;
                message = R.string.vpn_profile_connected;
                positive = R.string.reconnect;
            }
            // Checked after PROFILE_RECONNECT, so when both are set the disconnect title, message
            // and button win while the icon keeps the reconnect choice.
            if (profileInfo.getBoolean(PROFILE_DISCONNECT)) {
                title = R.string.disconnect_question;
                message = R.string.disconnect_active_connection;
                positive = R.string.disconnect;
            }
            return new AlertDialog.Builder(getActivity())
                    .setIcon(icon)
                    .setTitle(String.format(getString(title),
                            profileInfo.getString(PROFILE_NAME)))
                    .setMessage(message)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            HomeActivity activity = (HomeActivity) getActivity();
                            // The disconnect path ends the activity; otherwise
                            // startVpnProfile(Bundle) runs again with the same bundle, which may
                            // ask for a password or go to consent.
                            if (profileInfo.getBoolean(PROFILE_DISCONNECT)) {
                                activity.mService.disconnect();
                                activity.finish();
                            } else {
                                activity.startVpnProfile(profileInfo);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dismiss();
                        }
                    })
                    .create();
        }

    }

    /**
     * Opens the upgrade screen directly rather than showing an alert.
     */
    private void showPremiumAlert() {
        startActivity(new Intent(getApplicationContext(), UpgradeActivity.class));
    }

    /**
     * True when the active network is connected or connecting; false when there is no active
     * network.
     */
    private boolean internetCheck() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Re-checks subscriptions with Play Billing on each resume; the result arrives through a
     * callback and updates the menu with changeUi.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("App ++ ", "HomeActivity onResume");

        checkSubsPlanStatus();



        Log.v("starttime", sm.getStartTime() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("starttime", sm.getStartTime() + "");
    }


    /**
     * Hides both upgrade entries unless the plan status is "trialing" or the plan has expired.
     */
    private void checkPremium() {
        if (!sm.getPlanStatus().equals("trialing") && !sm.isExpirePlan()) {
            findViewById(R.id.ll_upgrade).setVisibility(View.GONE);
            leftMenu.findViewById(R.id.ll_uppremium).setVisibility(View.GONE);
        }
    }

    private void checkPremiumAlert() {
        if (sm.isExpirePlan()) {
            showPremiumAlert();
        }
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * An open menu is only closed. Otherwise the first press arms the flag for 2 s with a toast,
     * and a second press in that window finishes the activity and goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        Log.i("ONBACK==>", "BACK");

        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(getApplicationContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Created by initCountryList and replaced each time getServerList runs.
     */
    private MyAdapter adapter;
    /**
     * Backs the adapter; getServerList appends to it without clearing, so updateView refills it
     * only while it is empty.
     */
    private ArrayList<Server> serverArrayList = new ArrayList<>();

    /**
     * Creates the adapter and wires list clicks: refused while CONNECTING or already connected,
     * premium rows need a subscription, otherwise the server is selected, every row is reset to 0
     * and loadCertificate starts the connect.
     */
    private void initCountryList() {
        adapter = new MyAdapter(serverArrayList, this);

        RecyclerViewBouncy recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListner(new MyAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(Server server) {
                Log.i("DATA==>", "CLICK==>");

                if (mainViewModel.isVpnStateObserve().getValue() == MainViewModel.VPNSTATE.CONNECTING) {
                    Toast.makeText(HomeActivity.this, "VPN Still Connecting.... Please try later", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Raised before the connected and premium checks, so it is also set when those
                // refuse; the CONNECTED observer in onCreate consumes it.
                mainViewModel.createBtnEvent();

                if (tvConnected.getText().toString().equals("Connected")) {
                    Toast.makeText(HomeActivity.this, "Please disconnect current server.", Toast.LENGTH_SHORT).show();
                } else {


                    int serverIndex = serverArrayList.indexOf(server);
                    if (serverIndex == 100 || serverIndex == 101 || serverIndex == 102 || serverIndex == 103 || serverIndex == 104 || serverIndex == 105
                            || serverIndex == 106 || serverIndex == 107 || serverIndex == 108 || serverIndex == 109 || serverIndex == 110 || serverIndex == 111) {
                        if (!sm.isSubsActivated()) {
                            showPremiumAlert();
                            return;
                        }
                    }


                    HomeActivity.this.server = server;
                    for (Server listServer : serverArrayList) {
                        listServer.setConnected(0);
                    }
                    loadCertificate();
                    playVibrate();
                }
            }
        });
    }

    /**
     * Maps each database row (name, ip, flag, un, ps) to a Server, appends it, then builds the
     * list; any exception, such as a null list, is logged and initCountryList is skipped.
     */
    private void getServerList(List<ServersItem> tempServerList) {
        try {

            for (int i = 0; i < tempServerList.size(); i++) {

                Server server = new Server();
                ServersItem serverItem = tempServerList.get(i);
                server.setServerName(serverItem.getName());
                server.setServerIP(serverItem.getIp());
                server.setFlag(serverItem.getFlag());
                server.setUserName(serverItem.getUn());
                server.setPass(serverItem.getPs());
                serverArrayList.add(server);
            }

            initCountryList();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads a whole asset as UTF-8, sizing the buffer from available() and filling it with one
     * read; returns null on IOException.
     */
    private String loadJSONFromAsset(String filename) {
        String json = null;
        try {
            InputStream is = getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a new billing client on each call; once setup returns OK it sets the subscription
     * flag from cached SUBS purchases: false for an empty list, true for any purchase, unchanged
     * if the query fails. changeUi then refreshes the menu.
     */
    private void checkSubsPlanStatus() {
        mBillingClient = BillingClient.newBuilder(HomeActivity.this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
            }
        }).build();
        mBillingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (queryPurchase.getResponseCode() == BillingClient.BillingResponse.OK && queryPurchase.getPurchasesList() != null) {
                        if (queryPurchase.getPurchasesList().isEmpty()) {
                            SessionManager sessionManager = new SessionManager(getApplicationContext());
                            sessionManager.setSubsActivated(false);
                        }
                        // Every purchase sets the same true flag; the loop also logs order id,
                        // package, purchase time and SKU.
                        for (Purchase purchase : queryPurchase.getPurchasesList()) {
                            Log.v("purchase", purchase.getOrderId());
                            Log.v("purchase", purchase.getPackageName());
                            Log.v("purchase", purchase.getPurchaseTime() + "");
                            Log.v("purchase", purchase.getSku());
                            SessionManager sessionManager = new SessionManager(getApplicationContext());
                            sessionManager.setSubsActivated(true);
                        }
                        Log.v("purchase", queryPurchase.getResponseCode() + " " + queryPurchase.getPurchasesList().isEmpty());
                    } else {
                        Log.v("purchase", queryPurchase.getResponseCode() + " ");
                    }

                    changeUi();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * Shows the upgrade menu entry only without an active subscription.
     */
    private void changeUi() {
        if (sm.isSubsActivated()) {
            leftMenu.findViewById(R.id.ll_uppremium).setVisibility(View.GONE);
        } else {
            leftMenu.findViewById(R.id.ll_uppremium).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Preloads the disconnect interstitial for free users when the database has an "int" source
     * for ad id 5, using the unit id from prefHandler; closing it opens the disconnect report 200
     * ms later and preloads the next one.
     */
    private void loadAdVpnDisConnect() {
        try {

            if (sm.isSubsActivated()) {
                return;
            }

            interstitialAdDisConnect = new InterstitialAd(this);

            AdSourcesItem adsSourcesItem = AppDb.getAppDB().adsSourceDao().getAdSourceByAdIdAndPSourceName(5, "int");
            if (adsSourcesItem == null)
                return;

            interstitialAdDisConnect.setAdUnitId(prefHandler.getVPNDIConnectid());


            interstitialAdDisConnect.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("AdID", "loadAdVpnConnect AdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load starts over by rebuilding the ad through this same method.
                    loadAdVpnDisConnect();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();


                    // Recomputes UpdateTime from the stored start time, the same way the stopwatch
                    // runnable does, for the report's start time.
                    MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();
                    UpdateTime = TimeBuff + MillisecondTime;
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                            ConnectionReport report = new ConnectionReport();
                            report.setConnectionReport(ConnectionReport.ConnectionReportType.DIS_CONNECTION_REPORT);
                            report.setStartTime(UpdateTime);
                            report.setFlag(server.getFlag());
                            report.setServerName(server.getServerName());
                            intent.putExtra("connectionReport", report);
                            startActivityForResult(intent, RESULT_DISCONNECT);
                        }
                    }, 200);

                    loadAdVpnDisConnect();
                }
            });

            if (!interstitialAdDisConnect.isLoading() && !interstitialAdDisConnect.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAdDisConnect.loadAd(adRequest);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same preload cycle for ad id 2 with the connect unit id; closing opens a CONNECTION_REPORT
     * with start time 0 and empty fields, then preloads the next ad.
     */
    private void loadAdVpnConnect() {
        try {

            if (sm.isSubsActivated()) {
                return;
            }

            interstitialAdConnect = new InterstitialAd(this);

            AdSourcesItem adsSourcesItem = AppDb.getAppDB().adsSourceDao().getAdSourceByAdIdAndPSourceName(2, "int");
            if (adsSourcesItem == null)
                return;

            interstitialAdConnect.setAdUnitId(prefHandler.getVPNConnectid());


            interstitialAdConnect.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("AdID", "loadAdVpnConnect AdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadAdVpnConnect();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                            ConnectionReport report = new ConnectionReport();
                            report.setConnectionReport(ConnectionReport.ConnectionReportType.CONNECTION_REPORT);
                            report.setStartTime(0);
                            report.setFlag("");
                            report.setServerName("");
                            intent.putExtra("connectionReport", report);
                            startActivityForResult(intent, RESULT_UNKNOWCONNECT);
                        }
                    }, 200);

                    loadAdVpnConnect();
                }
            });

            if (!interstitialAdConnect.isLoading() && !interstitialAdConnect.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAdConnect.loadAd(adRequest);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    enum AD_TYPE {
        ADV_NAV, INT,
    }

    /**
     * Stopwatch tick. UpdateTime in ms is split into hours, minutes and
     * seconds. Example: 3 725 000 gives 3725 s, 62 min, 1 h, then 2 min and 5 s, shown "01:02:05".
     */
    public Runnable runnable = new Runnable() {

        public void run() {
            MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();
            UpdateTime = TimeBuff + MillisecondTime;
            Seconds = (int) (UpdateTime / 1000);
            Minutes = Seconds / 60;
            Hours = Minutes / 60;
            Seconds = Seconds % 60;
            Minutes = Minutes % 60;
            tvStopwatch.setText(String.format("%02d", Hours)
                    + ":" + String.format("%02d", Minutes)
                    + ":" + String.format("%02d", Seconds));


            // Re-posts itself with no delay, so it runs again on each turn of the main queue until
            // disabledUI removes it.
            handler.postDelayed(this, 0);

        }

    };

    private void playVibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
    }

    /**
     * Shows the stop dialog; OK only dismisses it, and any dismissal resets the stopwatch and the
     * stored start time.
     */
    private void stopVpnAlert() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.vpn_stop_dialog);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.setOnDismissListener(new StopwatchResetListener(this));
        dialog.show();
    }

    /**
     * Loads an interstitial and shows it as soon as it loads, if the view model allows ads and an
     * "int" source exists for the id, using that source's place id. On close, id 2 opens a
     * connection report and id 5 a disconnect report with the elapsed time.
     */
    private void loadAd(int adID) {
        Log.d("AdID", "loadAd");
        if (!mainViewModel.isAdShow()) {
            return;
        }

        interstitialAd = new InterstitialAd(this);

        AdSourcesItem adsSourcesItem = AppDb.getAppDB().adsSourceDao().getAdSourceByAdIdAndPSourceName(adID, "int");
        if (adsSourcesItem == null)
            return;

        Log.d("AdID ", adsSourcesItem.getAdId() + "");
        Log.d("AdID ", adsSourcesItem.getAdSourceName());
        Log.d("AdID ", adsSourcesItem.getAdFormatType());
        Log.d("AdID ", adsSourcesItem.getAdPlaceID());

        String adplacecID = adsSourcesItem.getAdPlaceID();
        Log.d("AdID", adplacecID);

        interstitialAd.setAdUnitId(adplacecID);


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("AdID", "onAdFailedToLoad");

            }

            @Override
            public void onAdClosed() {
                if (adID == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                            ConnectionReport report = new ConnectionReport();
                            report.setConnectionReport(ConnectionReport.ConnectionReportType.CONNECTION_REPORT);
                            report.setStartTime(0);
                            report.setFlag("");
                            report.setServerName("");
                            intent.putExtra("connectionReport", report);
                            startActivityForResult(intent, RESULT_UNKNOWCONNECT);
                        }
                    }, 200);
                } else if (adID == 5) {
                    MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();
                    UpdateTime = TimeBuff + MillisecondTime;
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), ConReportActivity.class);
                            ConnectionReport report = new ConnectionReport();
                            report.setConnectionReport(ConnectionReport.ConnectionReportType.DIS_CONNECTION_REPORT);
                            report.setStartTime(UpdateTime);
                            report.setFlag(server.getFlag());
                            report.setServerName(server.getServerName());
                            intent.putExtra("connectionReport", report);
                            startActivityForResult(intent, RESULT_DISCONNECT);
                        }
                    }, 200);
                }
            }
        });
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }


    /**
     * Shows the preloaded connect interstitial only once it has finished loading; otherwise
     * nothing appears.
     */
    private void showinterstitialAdVpnConnect() {
        if (interstitialAdConnect != null && interstitialAdConnect.isLoaded()) {
            interstitialAdConnect.show();
        }
    }

    /**
     * Same for the disconnect interstitial; stopIPsec calls this for free users.
     */
    private void showinterstitialAdVpnDisConnect() {
        if (interstitialAdDisConnect != null && interstitialAdDisConnect.isLoaded()) {
            interstitialAdDisConnect.show();
        }
    }


}
