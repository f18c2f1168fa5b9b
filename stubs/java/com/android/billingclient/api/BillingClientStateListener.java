// Stand-in for the Play Billing 1.x BillingClientStateListener: a plain stand-in (no real billing service).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
