/*
 * Screen for choosing and buying a subscription. setupPlan fills four fixed plans, which the
 * adapter shows as ViewPager2 pages starting on the second one. The billing client built in
 * onResume receives purchase results, and the session is marked subscribed only after
 * verifyValidSignature accepts a purchase. The start button maps the current page index to a
 * subscription SKU and launches the billing flow. The restore link queries owned subscriptions and
 * sets the session flag from whether any of them verifies. Both handlers use mBillingClient, which
 * exists only once onResume has run.
 */
package com.ow.worldvpn.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ow.worldvpn.PPActivity;
import com.ow.worldvpn.R;
import com.ow.worldvpn.TermsAndConActivity;
import com.ow.worldvpn.utils.SessionManager;
import com.saeed.infiniteflow.lib.FinitePagerContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpgradeActivity extends AppCompatActivity {


    /**
     * Filled by setupPlan before the adapter is created. Its order must match the page index to
     * SKU mapping in the start button handler.
     */
    ArrayList<Plan> planArrayList=new ArrayList<>();
    private ViewPager2 view_pager;
    private SubscriptionPlanAdapter subscriptionPlanAdapter;
    private FinitePagerContainer finitePagerContainer;
    private static final String TAG = "UpgradeActivity";

    private BillingClient mBillingClient;
    /**
     * Key passed to Security.verifyPurchase for every signature check on this screen.
     */
    String base64Key="YOUR_BASE64_ENCODED_PUBLIC_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        hookMenuViews();
        // setupPlan runs before the adapter is attached, so all four plans are present when the
        // pager first asks for the item count.
        setupPlan();
        view_pager =findViewById(R.id.view_pager);
        finitePagerContainer =findViewById(R.id.pager_container);
        subscriptionPlanAdapter = new SubscriptionPlanAdapter(planArrayList);
        view_pager.setAdapter(subscriptionPlanAdapter);
        // With four pages and a limit of three on each side, every plan stays laid out from any
        // position. For example, from index 0 the pages 1 to 3 are all within reach.
        view_pager.setOffscreenPageLimit(3);
        finitePagerContainer.setSimpleSlider(0.0f, 0.2f, 0.8f);
        // Opens on index 1, the 3 MONTH plan, so an immediate tap on the start button requests
        // com.ow.worldvpn.three.month.subs.
        view_pager.setCurrentItem(1);

        // Each override only delegates to the base callback. Page changes matter only through
        // getCurrentItem, which the start button reads.
        view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void hookMenuViews(){
        findViewById(R.id.iv_menu).setOnClickListener(view -> finish());
        findViewById(R.id.tv_termsofuse).setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), TermsAndConActivity.class)));
        findViewById(R.id.tv_pp).setOnClickListener(view -> startActivity(new Intent(getApplicationContext(),PPActivity.class)));
        findViewById(R.id.tv_restore).setOnClickListener(view -> {
            // Reads owned subscriptions straight from the client. A non-OK code or a null list
            // leaves the stored flag untouched and only logs the code.
            Purchase.PurchasesResult result= mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (result.getResponseCode()==BillingClient.BillingResponse.OK&&result.getPurchasesList()!=null){

                // One purchase with a valid signature is enough, so the loop stops at the first.
                // An empty list leaves this false, which clears the session flag and tells the
                // user there is no active subscription.
                boolean hasVerifiedPurchase = false;
                for (Purchase purchase : result.getPurchasesList()) {
                    if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        hasVerifiedPurchase = true;
                        break;
                    }
                }
                if (!hasVerifiedPurchase){
                    new SessionManager(getApplicationContext()).setSubsActivated(false);
                    Toast.makeText(getApplicationContext(), "You don't have any active subscription.", Toast.LENGTH_SHORT).show();

                }else{
                    new SessionManager(getApplicationContext()).setSubsActivated(true);

                    Toast.makeText(getApplicationContext(), "Subscription restore Successfully.", Toast.LENGTH_SHORT).show();
                    Log.v("purchase",result.getResponseCode()+" "+result.getPurchasesList().isEmpty());

                }
            }else{
                Log.v("purchase",result.getResponseCode()+" ");

            }


        });
        findViewById(R.id.ll_startfree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page index picks the SKU in setupPlan's order: 0 one month, 1 three, 2 six,
                // 3 twelve. Any other index does nothing.
                int position=view_pager.getCurrentItem();
                if (position==0){
                    startSubs("com.ow.worldvpn.one.month.subs");
                }else if (position==1){
                    startSubs("com.ow.worldvpn.three.month.subs");
                }else if (position==2){
                    startSubs("com.ow.worldvpn.six.month.subs");
                }else if (position==3){
                    startSubs("com.ow.worldvpn.twelve.month.subs");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
         // A new client is built on every resume and replaces the field, so the buttons use the
         // latest one. Its listener receives the results of flows started by startSubs.
         mBillingClient= BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> list) {
                if (responseCode == BillingClient.BillingResponse.OK
                        && list != null) {
                    for (Purchase purchase: list){

                        // A bad signature returns from the whole callback. Later purchases in the
                        // same list are not checked or activated, while earlier valid ones have
                        // already set the flag.
                        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                            Toast.makeText(getApplicationContext(), "Invalid purchase", Toast.LENGTH_SHORT).show();
                            Log.v(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping..."+purchase.getOriginalJson());
                            return;
                        }
                        Log.v(TAG, "Got a purchase: " + purchase + "; "+purchase.getOriginalJson());
                        // This is the only place a new purchase turns the subscribed flag on. No
                        // branch of this listener turns it off.
                        new SessionManager(getApplicationContext()).setSubsActivated(true);

                    }
                } else if (responseCode ==
                        BillingClient.BillingResponse.USER_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User pressed back or canceled a dialog", Toast.LENGTH_SHORT).show();

                } else if (responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "Network connection is down", Toast.LENGTH_SHORT).show();

                } else if (responseCode ==
                        BillingClient.BillingResponse.BILLING_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "Billing API version is not supported for the type requested", Toast.LENGTH_SHORT).show();

                } else if (responseCode == BillingClient.BillingResponse.ITEM_UNAVAILABLE) {
                    Toast.makeText(getApplicationContext(), "Requested product is not available for purchase", Toast.LENGTH_SHORT).show();

                } else if (responseCode == BillingClient.BillingResponse.DEVELOPER_ERROR) {
                    Toast.makeText(getApplicationContext(), "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();

                } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                    Toast.makeText(getApplicationContext(), "Failure to purchase since item is already owned", Toast.LENGTH_SHORT).show();

                } else if
                (responseCode == BillingClient.BillingResponse.ITEM_NOT_OWNED) {
                    Toast.makeText(getApplicationContext(), "Failure to consume since item is not owned", Toast.LENGTH_SHORT).show();

                }
            }
        }).build();
        // Both connection callbacks are empty, so setup completion and disconnects are not
        // tracked, and the buttons call the client regardless.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Starts the purchase UI for one subscription SKU. The returned code only tells whether the
     * flow could start; the purchase outcome arrives later in the listener set in onResume, which
     * shows the same messages for the same codes.
     */
    private void startSubs(String planId){

        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                .setSku(planId)
                .setType(BillingClient.SkuType.SUBS);
        int responseCode= mBillingClient.launchBillingFlow(this, flowParams.build());
        Log.i(TAG, "Got a purchase: " + responseCode + "; ");

        // An OK code matches no branch and shows no message, leaving the result to the purchases
        // listener.
        if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "User pressed back or canceled a dialog", Toast.LENGTH_SHORT).show();

        } else if (responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE) {
            Toast.makeText(getApplicationContext(), "Network connection is down", Toast.LENGTH_SHORT).show();

        } else if (responseCode ==
                BillingClient.BillingResponse.BILLING_UNAVAILABLE) {
            Toast.makeText(getApplicationContext(), "Billing API version is not supported for the type requested", Toast.LENGTH_SHORT).show();

        } else if (responseCode == BillingClient.BillingResponse.ITEM_UNAVAILABLE) {
            Toast.makeText(getApplicationContext(), "Requested product is not available for purchase", Toast.LENGTH_SHORT).show();

        } else if (responseCode == BillingClient.BillingResponse.DEVELOPER_ERROR) {
            Toast.makeText(getApplicationContext(), "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();

        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            Toast.makeText(getApplicationContext(), "Failure to purchase since item is already owned", Toast.LENGTH_SHORT).show();
        } else if (responseCode == BillingClient.BillingResponse.ITEM_NOT_OWNED) {
            Toast.makeText(getApplicationContext(), "Failure to consume since item is not owned", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Passes the signed JSON and signature to Security.verifyPurchase with base64Key. An
     * IOException is logged and counted as an invalid signature, so callers get false rather than
     * an exception.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {


            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Builds the four plans in page order. The plan variable is pointed at a new object before
     * each add, so every list entry is a distinct Plan. Only the 3 MONTH plan gets 1 for setBgRes;
     * the others get 0.
     */
    private void setupPlan(){
        Plan plan=new Plan();
        plan.setName("1 MONTH");
        plan.setPrice("$4.99");
        plan.setBgRes(0);
        planArrayList.add(plan);

         plan=new Plan();
        plan.setName("3 MONTH");
        plan.setPrice("$11.99");
        plan.setBgRes(1);
        planArrayList.add(plan);

        plan=new Plan();
        plan.setName("6 MONTH");
        plan.setPrice("$20.99");
        plan.setBgRes(0);
        planArrayList.add(plan);
        plan=new Plan();

        plan.setName("12 MONTH");
        plan.setPrice("$35.99");
        plan.setBgRes(0);
        planArrayList.add(plan);
    }

}
