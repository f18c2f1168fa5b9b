// Stand-in for the Google Mobile Ads UnifiedNativeAd: a plain placeholder ad with fixed text and a grey icon (no real ad service).
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "A placeholder native ad.";
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public Image getIcon() {
        return () -> new ColorDrawable(Color.LTGRAY);
    }

    public void destroy() {
    }
}
