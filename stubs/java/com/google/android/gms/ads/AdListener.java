// Stand-in for the Google Mobile Ads AdListener: a plain stand-in whose callbacks do nothing (no real ad service).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
