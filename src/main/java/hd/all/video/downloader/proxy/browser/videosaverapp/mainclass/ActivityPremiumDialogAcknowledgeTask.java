/*
 * Runs on the UI thread once for each purchase acknowledgement that ActivityPremiumDialog's
 * purchase listener starts. A successful result that no earlier task has claimed sets
 * is_pro_mem_subscription to 1, shows the success dialog, logs analytics events and reports the
 * plan to the server. A failed result sets the preference to 0.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

// Handles the result of acknowledging a purchase made in the premium dialog.
class ActivityPremiumDialogAcknowledgeTask implements Runnable {

    public final ActivityPremiumDialog activity;

    public final BillingResult billingResult;

    /**
     * One-element array shared by all tasks from the same purchase update, so the success path
     * runs for the first successful acknowledgement only.
     */
    public final boolean[] handled;

    public final Purchase purchase;

    public ActivityPremiumDialogAcknowledgeTask(ActivityPremiumDialog activity, BillingResult billingResult, boolean[] handled, Purchase purchase) {
        this.activity = activity;
        this.billingResult = billingResult;
        this.handled = handled;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        if (billingResult.getResponseCode() == 0 && !handled[0]) {
            handled[0] = true;
            this.activity.prefs.edit().putInt("is_pro_mem_subscription", 1).apply();
            this.activity.showSuccessDialog();
            // The preference is saved and the dialog shown before this block, so an exception
            // here, such as a null skuDetails, only skips the remaining reports.
            try {
                S4Class.getInstance().firebaseCommonEvent("premium_dialog_success");

                S4Class.getInstance().firebasePurchaseEvent(purchase.getOrderId(), this.activity.skuDetails.getPrice(), this.activity.skuDetails.getSku());

                S4Class.getInstance().fbPurchaseSend(this.activity.skuDetails.getPriceCurrencyCode(), this.activity.skuDetails.getPriceAmountMicros(), "purchase_done_manual_2");

                // The report has the form period-currency-orderId, for example P1M-USD- followed
                // by the order id.
                this.activity.sendPurchaseIdToServer(this.activity.skuDetails.getSubscriptionPeriod() + "-" + this.activity.skuDetails.getPriceCurrencyCode() + "-" + purchase.getOrderId());
            } catch (Exception e) {
            }
        } else if (billingResult.getResponseCode() != 0) {
            // Written whether or not an earlier task already set the flag to 1.
            this.activity.prefs.edit().putInt("is_pro_mem_subscription", 0).apply();
        }
    }
}
