// Stand-in for the Play Billing 1.x BillingClient: a plain stand-in that answers unpaid (no real billing service).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public @interface SkuType {
        String SUBS = "subs";
    }

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> purchases = new ArrayList<>();
    /**
     * Flows answer USER_CANCELED until a test sets another code, where Play Billing shows its
     * purchase screen and returns the user's choice.
     */
    private static int flowResponse = BillingResponse.USER_CANCELED;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: the one way a purchase appears; queryPurchases returns it until cleared. */
    public static synchronized void addPurchaseForTest(Purchase purchase) {
        purchases.add(purchase);
    }

    /** Test-only: removes every purchase added by addPurchaseForTest; flows answer USER_CANCELED again. */
    public static synchronized void clearPurchasesForTest() {
        purchases.clear();
        flowResponse = BillingResponse.USER_CANCELED;
    }

    /** Test-only: the code purchase flows answer with; OK hands over the added purchases. */
    public static synchronized void setFlowResponseForTest(int responseCode) {
        flowResponse = responseCode;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(purchases));
        }
    }

    /**
     * Returns OK at once and posts the preset code, with a copy of the added purchases only for
     * OK, instead of launching Play's purchase UI.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        synchronized (BillingClient.class) {
            int code = flowResponse;
            List<Purchase> paid = code == BillingResponse.OK ? new ArrayList<>(purchases) : null;
            handler.post(() -> listener.onPurchasesUpdated(code, paid));
        }
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener) {
            };
        }
    }
}
