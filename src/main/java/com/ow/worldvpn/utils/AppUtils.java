package com.ow.worldvpn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ow.worldvpn.PrefHandler;

public class AppUtils {

    /**
     * Loads the splash interstitial and shows it once loaded; nothing for a subscriber or when no
     * splash placement id is stored.
     */
    public static void showFullScreenAd(Context context) {
        String adUnitId = new PrefHandler(context).getSplashscreenid();
        if (new SessionManager(context).isSubsActivated() || TextUtils.isEmpty(adUnitId)) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
