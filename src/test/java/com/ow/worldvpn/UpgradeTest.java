/*
 * Starts UpgradeActivity against the BillingClient here, whose purchase flow answers USER_CANCELED
 * until a test sets another code. It checks the plan pager, the toast for each answer, restore,
 * the two links and back. Purchases added to BillingClient carry a fixed signature string, and the
 * test expects neither restore nor an OK answer to activate the subscription with it. The added
 * purchases and the flow code are static, so they persist across clicks within a test.
 */
package com.ow.worldvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.ow.worldvpn.subscription.UpgradeActivity;
import com.ow.worldvpn.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Upgrade screen; its purchase flow's response codes. */
public class UpgradeTest extends AppTestBase {

    /**
     * Only orderId and productId are set; the Purchase class here reads them through getOrderId
     * and getSku.
     */
    private static final String PURCHASE = "{\"orderId\":\"o1\",\"productId\":\"com.ow.worldvpn.three.month.subs\"}";

    private UpgradeActivity upgrade() {
        return start(UpgradeActivity.class, new Intent(app, UpgradeActivity.class));
    }

    @Test
    public void plansStartRestoreLinksAndBack() throws Exception {
        UpgradeActivity upgrade = upgrade();
        ViewPager2 pager = upgrade.findViewById(R.id.view_pager);
        // Four plan pages, opening on index 1, whose plan name is 3 MONTH.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which gives the
        // laid-out holder for position 1.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals("3 MONTH", ((TextView) pages.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_planname)).getText().toString());

        // With no code set, BillingClient here answers USER_CANCELED, which the screen reports
        // with this toast.
        click(upgrade, R.id.ll_startfree);
        assertEquals("User pressed back or canceled a dialog", ShadowToast.getTextOfLatestToast());

        BillingClient.addPurchaseForTest(new Purchase(PURCHASE, "bm90IGEgc2lnbmF0dXJl"));
        // Restore is expected to report no subscription even with a purchase present.
        click(upgrade, R.id.tv_restore);
        assertEquals("You don't have any active subscription.", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(app).isSubsActivated());

        click(upgrade, R.id.tv_termsofuse);
        assertEquals(TermsAndConActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(upgrade, R.id.tv_pp);
        assertEquals(PPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(upgrade, R.id.iv_menu);
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void purchaseFlowAnswersToastOrVerify() throws Exception {
        UpgradeActivity upgrade = upgrade();
        // Codes and toasts are paired by index; each click makes BillingClient answer with the
        // code set just before it.
        int[] codes = {BillingResponse.SERVICE_UNAVAILABLE, BillingResponse.BILLING_UNAVAILABLE,
                BillingResponse.ITEM_UNAVAILABLE, BillingResponse.DEVELOPER_ERROR,
                BillingResponse.ITEM_ALREADY_OWNED, BillingResponse.ITEM_NOT_OWNED};
        String[] toasts = {"Network connection is down", "Billing API version is not supported for the type requested",
                "Requested product is not available for purchase", "DEVELOPER_ERROR",
                "Failure to purchase since item is already owned", "Failure to consume since item is not owned"};
        for (int i = 0; i < codes.length; i++) {
            BillingClient.setFlowResponseForTest(codes[i]);
            click(upgrade, R.id.ll_startfree);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // A paid answer whose purchase does not verify activates nothing.
        BillingClient.addPurchaseForTest(new Purchase(PURCHASE, "bm90IGEgc2lnbmF0dXJl"));
        BillingClient.setFlowResponseForTest(BillingResponse.OK);
        click(upgrade, R.id.ll_startfree);
        assertEquals("Invalid purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(app).isSubsActivated());
    }
}
