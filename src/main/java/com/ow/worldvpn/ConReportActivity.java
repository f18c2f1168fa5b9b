/*
 * Shows a connection report screen for a strongSwan-based VPN connection. After binding to
 * VpnStateService it reads the current profile, state and error, then fills in the server IP,
 * connection name, flag and a duration. When connected it starts two main-thread loops: one ticks
 * an hh:mm:ss timer from a start time kept in SessionManager, and one samples device-wide
 * TrafficStats byte counters each second to show up and down speed. When disabled it shows either
 * a "Not Connected" view or a frozen final duration, depending on the ConnectionReport passed in
 * the intent. Non-subscribers get Google Mobile Ads: a native ad loaded into a placeholder
 * whenever the view model's ad-show signal fires, and an interstitial shown before CheckIpActivity
 * opens.
 */
package com.ow.worldvpn;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.model.ConnectionReport;
import com.ow.worldvpn.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.imc.ImcState;

/**
 * Implements VpnStateListener, but its stateChanged only logs; the screen is drawn by updateView,
 * which is called from onServiceConnected.
 */
public class ConReportActivity extends AppCompatActivity implements VpnStateService.VpnStateListener {

    private TextView tvDuration, tvIP;
    private TextView tv_data_upload, tv_data_download;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it is null until the bind
     * completes, so code that runs before then must not use it.
     */
    private VpnStateService mService;
    private Speed mSpeed;
    /**
     * These three hold the baseline totals and wall-clock time from the previous speed sample;
     * onStart resets them and speedRunnable replaces them on each tick, so each tick measures only
     * the interval since the one before.
     */
    private long mLastRxBytes = 0;
    private long mLastTxBytes = 0;
    private long mLastTime = 0;

    private VpnProfile profile;

    /**
     * Comes from the starting intent under "connectionReport"; its report type picks which
     * DISABLED view updateView draws, and that type is returned as the result when the menu icon
     * is tapped.
     */
    private ConnectionReport connectionReport = null;

    private LinearLayout btnShare;

    /**
     * Working values for the duration display, shared by runnable and the DIS_CONNECTION_REPORT
     * branch of updateView; UpdateTime is TimeBuff plus the elapsed milliseconds.
     */
    long MillisecondTime, TimeBuff, UpdateTime = 0L;
    /**
     * Drives only the duration runnable; speed sampling and the interstitial delays use
     * mWaitHandler instead.
     */
    Handler handler;
    int Seconds, Minutes, Hours;
    private SessionManager sm;

    Dialog progressDialog;

    private ImageView ivIcon;
    private TextView tvConnectTxt;

    private ImageView imageViewIp, imageViewShare;

    private MainViewModel mainViewModel;
    private List<AdItemsAndSource> adSourcesItems;

    private UnifiedNativeAd nativeAd;
    /**
     * Native ad unit id read from PrefHandler in onCreate; because it is static, every instance of
     * this activity shares it and the latest onCreate sets it.
     */
    private static String ADMOB_AD_UNIT_ID;
    private InterstitialAd interstitialAd;

    PrefHandler prefHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connectreport);

        prefHandler = new PrefHandler(getApplicationContext());
        ADMOB_AD_UNIT_ID = prefHandler.getVPNNativeid();

        // Wait dialog for the interstitial path; it is not cancelable, so it stays up until one of
        // the ad listener paths dismisses it.
        progressDialog = new Dialog(ConReportActivity.this);
        progressDialog.setContentView(R.layout.raw_progressdialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);

        mainViewModel = new ViewModelProvider(ConReportActivity.this).get(MainViewModel.class);
        btnShare = findViewById(R.id.btnShare);

        // loadAd later reads index 2 of this list, so it must hold at least three entries by the
        // time the ad-show signal fires.
        adSourcesItems = mainViewModel.getAdsAndSourceList();

        // Without extras connectionReport stays null; updateView's DISABLED branch and the menu
        // click both read it, so callers are expected to pass it.
        if (getIntent().getExtras() != null) {
            connectionReport = (ConnectionReport) getIntent().getExtras().getSerializable("connectionReport");
        }

        handler = new Handler();
        sm = new SessionManager(ConReportActivity.this);

        tv_data_download = findViewById(R.id.tv_data_download);
        tv_data_upload = findViewById(R.id.tv_data_upload);
        tvIP = findViewById(R.id.tv_server_ip);
        tvDuration = findViewById(R.id.tv_connect_time);

        tvConnectTxt = findViewById(R.id.tv_country_name);
        ivIcon = findViewById(R.id.iv_country_flag);
        imageViewIp = findViewById(R.id.imageViewIp);
        imageViewShare = findViewById(R.id.imageViewShare);

        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report type goes back to the caller under CONNECTION_RESULT before the
                // screen closes; going through onBackPressed also destroys any held native ad.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("CONNECTION_RESULT", connectionReport.getConnectionReport());
                setResult(RESULT_OK, returnIntent);
                onBackPressed();
            }
        });
        // Both share targets send the same fixed text through the system chooser, which lets the
        // user pick the receiving app; the null title leaves the platform default.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. \n https://play.google.com/store/apps/details?id=com.ow.worldvpn");
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. \n https://play.google.com/store/apps/details?id=com.ow.worldvpn");
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });
        // BIND_AUTO_CREATE starts the service if needed; the views are only filled once
        // onServiceConnected runs, which happens asynchronously after onCreate returns.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection, BIND_AUTO_CREATE);

        // Fires on every change of the ad-show value, true or false alike; loadAd itself returns
        // early when isAdShow() is false.
        mainViewModel.isAdShowObserve().observe(ConReportActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadAd(adSourcesItems.get(2), HomeActivity.AD_TYPE.ADV_NAV);
            }
        });

        // Subscribers open CheckIpActivity at once; everyone else sees the wait dialog while an
        // interstitial is requested first. PRA=2 is passed on either path.
        imageViewIp.setOnClickListener(v -> {
            if (sm.isSubsActivated()) {
                Intent intent=new Intent(ConReportActivity.this,CheckIpActivity.class);
                intent.putExtra("PRA",2);
                startActivity(intent);
            }else {
                progressDialog.show();
                loadAdCheckIP(prefHandler.getWhatMyIPInterstial());
            }
        });
    }

    /**
     * Opens CheckIpActivity with PRA=2 after trying an interstitial. The dialog shown by the
     * caller is dismissed when the ad closes, or 5000 ms after a failed load. An
     * IllegalStateException from the ad calls is only printed.
     */
    private void loadAdCheckIP(String adInt) {
        if (sm.isSubsActivated()) {
            Intent intent=new Intent(ConReportActivity.this,CheckIpActivity.class);
            intent.putExtra("PRA",2);
            startActivity(intent);
        }else {
            try {
                if (adInt!=null){
                    // A new InterstitialAd is created on every call and replaces the field; its
                    // listener shows it as soon as it loads.
                    interstitialAd = new InterstitialAd(ConReportActivity.this);
                    interstitialAd.setAdUnitId(adInt);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load waits 5000 ms, the same delay as the no-id branch,
                            // before moving on.
                            mWaitHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Intent intent=new Intent(getApplicationContext(),CheckIpActivity.class);
                                    intent.putExtra("PRA",2);
                                    startActivity(intent);
                                }
                            }, 5000);
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing the ad moves on at once, with no extra delay.
                            progressDialog.dismiss();
                            Intent intent=new Intent(getApplicationContext(),CheckIpActivity.class);
                            intent.putExtra("PRA",2);
                            startActivity(intent);
                        }
                    });

                    if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                        AdRequest adRequestInt = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestInt);
                    }
                }else{
                    // With no interstitial unit id configured, no ad is requested; after 5000 ms
                    // the dialog is dismissed and CheckIpActivity opens.
                    mWaitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Intent intent=new Intent(getApplicationContext(),CheckIpActivity.class);
                            intent.putExtra("PRA",2);
                            startActivity(intent);
                        }
                    }, 5000);
                }

            }catch (IllegalStateException ex){
                ex.printStackTrace();
            }

        }

    }

    enum AD_TYPE {
        ADV_NAV,
        INT
    }

    @Override
    public void onBackPressed() {
        // Releases the held native ad before leaving; the menu click also comes through here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fresh baseline each time the screen becomes visible, so the first speed sample after a
        // restart measures only from this point.
        mLastRxBytes = TrafficStats.getTotalRxBytes();
        mLastTxBytes = TrafficStats.getTotalTxBytes();
        mLastTime = System.currentTimeMillis();

        mSpeed = new Speed(ConReportActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("App ++ ", "ConReportActivity onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            // Guarded because the service may never have connected or may have disconnected;
            // unbindService runs either way because bindService was called in onCreate.
            mService.unregisterListener(this);
        }
        unbindService(mServiceConnection);
        // Both runnables repost themselves and write to views, so they must be removed here or
        // they keep running after destroy; a pending move to CheckIpActivity is dropped too.
        mWaitHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
    }

    @Override
    public void stateChanged() {
        // Only logs; it dereferences mService, so it relies on being called while the service is
        // connected.
        Log.d("State ConRep", mService.getState().name());
    }

    /**
     * Created by the field initializers, before onCreate, on the thread that constructs the
     * activity, so speedRunnable and the interstitial delays run on that thread.
     */
    private Handler mWaitHandler = new Handler();

    // Refreshes the download/upload speed once per second
    private final Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            // TrafficStats totals count all interfaces since boot, so the displayed speed covers
            // all device traffic, not only the tunnel.
            long rxBytes = TrafficStats.getTotalRxBytes();
            long txBytes = TrafficStats.getTotalTxBytes();

            // For example, received totals of 5,000,000 and then 5,250,000 over 1,000 ms give
            // diffRxBytes 250,000 and deltaTime 1,000, which Speed turns into a value and a unit.
            long diffRxBytes = rxBytes - mLastRxBytes;
            long diffTxBytes = txBytes - mLastTxBytes;

            long currTime = System.currentTimeMillis();
            long deltaTime = currTime - mLastTime;

            // The baseline is replaced before calcSpeed, so the next tick measures only its own
            // interval.
            mLastRxBytes = rxBytes;
            mLastTxBytes = txBytes;
            mLastTime = currTime;
            mSpeed.calcSpeed(deltaTime, diffRxBytes, diffTxBytes);

            tv_data_download.setText(String.format(Locale.ENGLISH, "%s %s ", mSpeed.down.speedValue,mSpeed.down.speedUnit));
            tv_data_upload.setText(String.format(Locale.ENGLISH, "%s %s ", mSpeed.up.speedValue,mSpeed.up.speedUnit));

            // Reposts itself every second until onDestroy clears mWaitHandler.
            mWaitHandler.postDelayed(this, 1000);
        }
    };

    // Shows the elapsed connection time as hh:mm:ss
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Uses uptimeMillis, so the start time stored in SessionManager must come from the
            // same clock.
            MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();
            UpdateTime = TimeBuff + MillisecondTime;
            // For example, an UpdateTime of 3,725,000 ms gives 3725 s, 62 min and 1 h; after the
            // remainders that is 5 s and 2 min, shown as 01:02:05. Hours are not wrapped, so 100
            // hours or more prints three digits.
            Seconds = (int) (UpdateTime / 1000);
            Minutes = Seconds / 60;
            Hours = Minutes / 60;
            Seconds = Seconds % 60;
            Minutes = Minutes % 60;

            tvDuration.setText(String.format("%02d", Hours) + ":" + String.format("%02d", Minutes) + ":" + String.format("%02d", Seconds));
            // Reposts with zero delay, so the text is refreshed each time the main thread's queue
            // reaches it, until onDestroy removes it.
            handler.postDelayed(this, 0);
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // LocalBinder lets a same-process bound service hand out itself; updateView must run
            // only after mService is set, because it reads everything from it.
            mService = ((VpnStateService.LocalBinder) service).getService();
            updateView();
        }
    };

    public void updateView() {
        // Skips drawing if the activity is already closing, since the service connection can
        // arrive after finish().
        if (isFinishing())
            return;

        Log.v("updateview", "start");

        long id = mService.getConnectionID();
        profile = mService.getProfile();
        VpnStateService.State state = mService.getState();
        VpnStateService.ErrorState error = mService.getErrorState();
        ImcState imcState = mService.getImcState();
        String name = "";
        Log.v("state", "" + state);
        // The profile may be null; then the IP text is left untouched and name stays empty for the
        // CONNECTED branch.
        if (profile != null) {
            name = profile.getName();
            String serverIp = profile.getGateway();
            tvIP.setText(serverIp);
        }

        // For some error states the update ends here, with only the IP drawn.
        if (reportError(id, error, imcState)) {
            return;
        }
        Log.v("updateview", "middle" + state);
        switch (state) {
            case DISABLED:
                // UNKNOW_CONNECTION_REPORT has no session to summarise, so the generic icon, the
                // Not Connected text and a zero duration are shown.
                if (connectionReport.getConnectionReport() == ConnectionReport.ConnectionReportType.UNKNOW_CONNECTION_REPORT) {
                    imageViewIp.setImageResource(R.drawable.ic_ip_location);

                    tvConnectTxt.setText("Not Connected");
                    tvDuration.setText("00:00:00");
                    Glide.with(getApplicationContext()).load(R.drawable.location).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivIcon);
                    sm.setStartTime(0);
                }

                // The duration is computed from the stored start time before setStartTime(0)
                // clears it; in the other order the elapsed value would be uptime minus 0, which
                // is the time since boot.
                if (connectionReport.getConnectionReport() == ConnectionReport.ConnectionReportType.DIS_CONNECTION_REPORT) {
                    Log.d("+++++", "DIS_CONNECTION_REPORT");
                    MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();
                    UpdateTime = TimeBuff + MillisecondTime;
                    imageViewIp.setImageResource(R.drawable.ic_ip_location);

                    Seconds = (int) (UpdateTime / 1000);
                    Minutes = Seconds / 60;
                    Hours = Minutes / 60;
                    Seconds = Seconds % 60;
                    Minutes = Minutes % 60;

                    tvConnectTxt.setText(connectionReport.getServerName());
                    tvDuration.setText(String.format("%02d", Hours) + ":" + String.format("%02d", Minutes) + ":" + String.format("%02d", Seconds));
                    String flag = "file:///android_asset/flag/" + connectionReport.getFlag();
                    Glide.with(getApplicationContext()).load(Uri.parse(flag)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivIcon);
                    sm.setStartTime(0);
                }
                break;

            case CONNECTED:
                Log.d("State Con", "CONNECTED");
                // Speed sampling starts one second after the connected state is seen, so the first
                // sample covers a full interval from the onStart baseline.
                mWaitHandler.postDelayed(speedRunnable, 1000);

                imageViewIp.setImageResource(R.drawable.ic_ip_location_active);

                tvConnectTxt.setText(name);

                InputStream ims = null;
                try {
                    // Here the flag file is read into a byte array in 1024-byte chunks and handed
                    // to Glide as bytes; a missing asset only logs and leaves the previous icon in
                    // place.
                    ims = getAssets().open("flag/" + profile.getmFlag());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] data = new byte[1024];
                    while ((nRead = ims.read(data, 0, data.length)) != -1) {
                        buffer.write(data, 0, nRead);
                    }
                    ims.close();
                    Glide.with(ivIcon).load(buffer.toByteArray()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivIcon);
                } catch (final IOException e) {
                    Log.e("", "" + e.getMessage());
                }

                // Starts the live duration timer, which reads its start time from SessionManager,
                // not from the report.
                handler.postDelayed(runnable, 0);

                break;
            default:
                break;
        }
    }

    /**
     * Decides whether updateView should stop early, and only the error value matters. AUTH_FAILED,
     * LOOKUP_FAILED and UNREACHABLE return true; NO_ERROR, PEER_AUTH_FAILED and every other value
     * return false.
     */
    private boolean reportError(long id, VpnStateService.ErrorState error, ImcState imcState) {

        if (error == VpnStateService.ErrorState.NO_ERROR)
            return false;

        switch (error) {
            case AUTH_FAILED:
                return true;
            case PEER_AUTH_FAILED:
                return false;
            case LOOKUP_FAILED:
                return true;
            case UNREACHABLE:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Requests a native ad with the stored unit id and only keeps it; nothing is drawn until
     * showAd finds it. Returns at once when ads are off, and a newly loaded ad replaces and
     * destroys the previous one.
     */
    private void preLoadAd() {
        if (!mainViewModel.isAdShow()) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(ConReportActivity.this, ADMOB_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
            }
        });

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Draws the held native ad into fl_adplaceholder, replacing its contents; with no ad yet it
     * only starts a load, so a later call is needed to show it.
     */
    private void showAd() {
        if (nativeAd != null) {

            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.report_medium_native_ad, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            preLoadAd();
        }
    }

    /**
     * Registers each asset view with the ad view and fills it. A missing body or action text hides
     * that view but keeps its space (INVISIBLE); a missing icon removes it from the layout (GONE).
     * setNativeAd comes last, after every asset view is registered.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        //view init
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        adView.setMediaView(mediaView);
        //set view as per their id
        adView.setHeadlineView(adView.findViewById(R.id.ad_native_title));
        adView.setBodyView(adView.findViewById(R.id.ad_native_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_native_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_native_icon));
        //access object and put the data
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads a native ad for one configured ad item with the stored unit id. When the item's ad id
     * is 3, the ad is inflated with the item's background color and placed in fl_adplaceholder;
     * otherwise it is only stored.
     */
    private void loadAd(AdItemsAndSource adSourcesItem, HomeActivity.AD_TYPE adType) {

        Log.i("LOADNATIVE==>", "adtype==>" + adType);

        if (!mainViewModel.isAdShow()) {
            return;
        }

        List adsList = new ArrayList<>();
        // Collects source entries whose ad id matches the item's. The bound is size - 1, so the
        // last entry is never compared, and an empty list skips the loop. For example, four
        // entries check indices 0 to 2.
        for (int i = 0; i < adSourcesItem.adSourcesItems.size() - 1; i++) {
            if (adSourcesItem.adSourcesItems.get(i).getAdId() == adSourcesItem.adsItem.getAdId()) {
                Log.i("LOADNATIVE==>", "adtype==>adid==>" + adSourcesItem.adsItem.getAdId());
                adsList.add(adSourcesItem.adSourcesItems.get(i));
            }
        }

        AdLoader.Builder builder = null;
        // Both types build the loader with the same unit id; the type only changes the log line.
        switch (adType) {
            case ADV_NAV:
                builder = new AdLoader.Builder(ConReportActivity.this, ADMOB_AD_UNIT_ID);
                break;
            case INT:
                builder = new AdLoader.Builder(ConReportActivity.this, ADMOB_AD_UNIT_ID);
                break;
            default:
                break;
        }

        int layout = -1;
        // The layout stays -1 unless the ad item's id is 3; then the loaded ad is kept but not
        // shown.
        if (adSourcesItem.adsItem.getAdId() == 3) {
            layout = R.layout.report_medium_native_ad;
        }
        int finalLayout = layout;
        // Each loaded ad replaces and destroys the previous one, even when it is not shown.
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = unifiedNativeAd;
            if (finalLayout == -1) {
                return;
            }

            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(finalLayout, null);
            // getBackGroundColor must return a string that Color.parseColor accepts, such as
            // #RRGGBB; otherwise parseColor throws.
            adView.setBackgroundColor(Color.parseColor(adSourcesItem.adsItem.getBackGroundColor()));
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load requests again with the same item as INT; this repeats on
                        // each failure until a load succeeds or isAdShow() becomes false.
                        loadAd(adSourcesItem, HomeActivity.AD_TYPE.INT);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
