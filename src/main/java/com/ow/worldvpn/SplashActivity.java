/*
 * Shows the launch screen, then moves to HomeActivity along one of several timed or ad-driven
 * paths. onCreate starts a data refresh and checks the subscription: subscribers go on after five
 * seconds, while others get an interstitial created and loadInterstial run. loadInterstial picks
 * the splash ad ID from database rows or from PrefHandler and saves the other ad IDs for later
 * screens. loadAd then loads and shows the ad and moves on when it closes or fails. Pending
 * delayed moves wait on mWaitHandler and are dropped in onDestroy.
 */
package com.ow.worldvpn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.network.NetworkDataRepo;
import com.ow.worldvpn.utils.SessionManager;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private SessionManager sm, sessionManager;

    private InterstitialAd interstitialAd;
    PrefHandler prefHandler;

    private List<AdItemsAndSource> adSourcesItems;

    /**
     * Created while the activity is built on the main thread, this Handler uses the main looper,
     * so every delayed runnable runs on the UI thread.
     */
    private Handler mWaitHandler = new Handler();

    private boolean isAdCurrentLoad = false;
    private boolean isEventConsume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefHandler = new PrefHandler(getApplicationContext());
        sessionManager = SessionManager.getInstance(getApplicationContext());

        NetworkDataRepo.refreshData();
        Log.d("App ++ ", "SplashActivity onCreate");

        if (sessionManager.isSubsActivated()) {
            mWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 5000);
        } else {
            // The interstitial exists only on the non-subscriber path, and loadInterstial and
            // loadAd both use it, so it must be created before they run.
            interstitialAd = new InterstitialAd(this);
            loadInterstial();
        }
    }

    public void loadInterstial() {

        // With no rows in the ad ID table, the ID saved by an earlier launch is used. If none was
        // saved, loadAd receives null and waits five seconds before going on.
        if (AppDb.getAppDB().newAdsIdDao().getAll().size() == 0) {

            loadAd(prefHandler.getSplashscreenid());

        } else {
            // Titles are matched exactly. Rows with any other title are ignored; with no splash
            // row the saved splash ID is used, as for an empty table.
            boolean splashRow = false;
            // One pass handles every row. The splash row decides what happens now, while the
            // connect, disconnect and native rows only save their IDs when enabled, so a disabled
            // row leaves any earlier saved ID in place.
            for (int i = 0; i < AppDb.getAppDB().newAdsIdDao().getAll().size(); i++) {
                String Title = AppDb.getAppDB().newAdsIdDao().getAll().get(i).getAdsTitle();

                if (Title.equals("splash_interstitial")) {
                    splashRow = true;
                    if (AppDb.getAppDB().newAdsIdDao().getAll().get(i).enable == true) {

                        String id = AppDb.getAppDB().newAdsIdDao().getAll().get(i).placementId;
                        prefHandler.setSplashscreenid(id);
                        // This skip keeps a second enabled splash row from starting another load.
                        // With two enabled splash rows, the first one's ID is loaded, and the last
                        // one's ID is what ends up saved.
                        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
                            loadAd(id);
                    } else {
                        // A disabled splash row means no ad: the app waits five seconds and then
                        // opens HomeActivity.
                        mWaitHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }, 5000);
                    }

                }


                if (Title.equals("disconnect_interstitial")) {
                    if (AppDb.getAppDB().newAdsIdDao().getAll().get(i).enable == true) {
                        String id = AppDb.getAppDB().newAdsIdDao().getAll().get(i).placementId;
                        prefHandler.setVPNDISConnectid(id);


                    }

                }

                if (Title.equals("connect_interstitial")) {
                    if (AppDb.getAppDB().newAdsIdDao().getAll().get(i).enable == true) {
                        String id = AppDb.getAppDB().newAdsIdDao().getAll().get(i).placementId;
                        prefHandler.setVPNConnectid(id);


                    }

                }


                if (Title.equals("connection_report_native")) {
                    if (AppDb.getAppDB().newAdsIdDao().getAll().get(i).enable == true) {
                        String id = AppDb.getAppDB().newAdsIdDao().getAll().get(i).placementId;
                        prefHandler.setVPNNativeid(id);


                    }

                }


            }
            if (!splashRow) {
                loadAd(prefHandler.getSplashscreenid());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadAd(String placeIds) {
        Log.i("LOADADS==>", "placeid==>" + placeIds + " SubscriptionId==>" + sessionManager.isSubsActivated());


        // This check is repeated here so a subscriber never waits for an ad, even when loadAd is
        // reached from loadInterstial.
        if (sessionManager.isSubsActivated()) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        } else {
            try {
                if (placeIds != null) {
                    interstitialAd.setAdUnitId(placeIds);

                    // The listener sets the next step: a loaded ad is shown at once, a failed load
                    // waits five seconds, and closing the ad opens HomeActivity right away.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            mWaitHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            }, 5000);
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });


                    // A new request is made only when no load is pending and no ad is ready, so a
                    // repeated call reuses the current load.
                    if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                } else {
                    mWaitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }, 5000);
                }

            } catch (IllegalStateException e) {

                // setAdUnitId throws IllegalStateException when a unit ID is already set on this
                // InterstitialAd. The catch only prints it, and this call then schedules nothing
                // further.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending runnables keeps a delayed move from starting HomeActivity after
        // this activity is gone, for example when the user leaves during the five-second wait.
        mWaitHandler.removeCallbacksAndMessages(null);
    }
}
