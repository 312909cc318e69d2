/*
 * Handles purchase updates from the premium screen's billing client. On an OK result, each
 * purchase that is PURCHASED and not yet acknowledged is acknowledged through the activity's
 * billingClient, with one PurchaseAdListener per purchase and a single flag shared among them. A
 * cancelled flow and any other response code each show their own toast and acknowledge nothing. An
 * OK result with a null list does nothing.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.List;

/**
 * Purchases listener of the premium screen's billing client: a new purchase is acknowledged,
 * and PurchaseAdListener hands the result to ActivityPremium$9$1.
 */
class ActivityPremium$9 implements PurchasesUpdatedListener {
    public final ActivityPremium this$0;

    public ActivityPremium$9(ActivityPremium activityPremium) {
        this.this$0 = activityPremium;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                // A one-element array, so every PurchaseAdListener created in this call shares and
                // can change the same flag. It starts false and is made anew for each update.
                boolean[] purchaseSuccessLock = {false};
                for (Purchase purchase : purchases) {
                    // Pending or other states are skipped, and purchases already acknowledged are
                    // not sent again.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();


                            this$0.billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    new PurchaseAdListener(this, purchaseSuccessLock, purchase, 0));
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            UtilsClass.showToastMsg(this$0.getResources().getString(R.string.purchase_cancelled_try_later), this$0, false);
        } else {
            UtilsClass.showToastMsg(this$0.getResources().getString(R.string.try_later), this$0, false);
        }
    }
}
