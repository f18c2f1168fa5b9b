// Stand-in for the Google Mobile Ads AdRequest: a plain stand-in (no real ad service).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
