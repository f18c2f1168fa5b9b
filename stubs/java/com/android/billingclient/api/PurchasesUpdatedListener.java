// Stand-in for the Play Billing 1.x PurchasesUpdatedListener: a plain stand-in (no real billing service).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
