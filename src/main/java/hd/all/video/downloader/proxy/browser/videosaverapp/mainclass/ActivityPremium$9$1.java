/*
 * Handles the result of one purchase update. An OK result (code 0) marks the user as subscribed in
 * preferences, shows the success dialog, logs analytics events and reports the order to the
 * backend. Any other code stores 0 in the same preference. The shared one-element array makes sure
 * only the first OK result among runs holding that array does this work.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.RetrofitLinkData;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

class ActivityPremium$9$1 implements Runnable {
    public final ActivityPremium$9 parent;
    public final BillingResult billingResult;
    /**
     * One-element array so several runnables can share and flip a single flag; index 0 turns true
     * after the first handled success.
     */
    public final boolean[] purchaseSuccessLock;
    public final Purchase purchase;

    public ActivityPremium$9$1(ActivityPremium$9 parent, BillingResult billingResult, boolean[] purchaseSuccessLock, Purchase purchase) {
        this.parent = parent;
        this.billingResult = billingResult;
        this.purchaseSuccessLock = purchaseSuccessLock;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        if (this.billingResult.getResponseCode() == 0) {
            boolean[] lock = this.purchaseSuccessLock;
            // A second OK run with the same array skips everything, so the dialog and the reports
            // happen once.
            if (!lock[0]) {
                lock[0] = true;
                this.parent.this$0.prefs.edit().putInt("is_pro_mem_subscription", 1).apply();
                this.parent.this$0.showSuccessDialog();
                // The preference and dialog are already done; an exception in any reporting step
                // below silently skips the remaining steps.
                try {
                    S4Class.getInstance().firebasePurchaseEvent(this.purchase.getOrderId(), this.parent.this$0.skuDetails.getPrice(), this.parent.this$0.skuDetails.getSku());
                    S4Class.getInstance().fbPurchaseSend(this.parent.this$0.skuDetails.getPriceCurrencyCode(), this.parent.this$0.skuDetails.getPriceAmountMicros(), "purchase_done_manual");
                    // Report text is period, currency and order id joined by dashes, for example
                    // P1W, USD and GPA.1 give "P1W-USD-GPA.1".
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.parent.this$0.skuDetails.getSubscriptionPeriod());
                    sb.append("-");
                    sb.append(this.parent.this$0.skuDetails.getPriceCurrencyCode());
                    sb.append("-");
                    sb.append(this.purchase.getOrderId());
                    // report the purchase to the backend
                    ApiCallingInst.getRetrofitInstance().create(RetrofitLinkData.class)
                            .sendFeedback(UtilsClass.getAuthKey("1sub"), sb.toString(), "sub", 1)
                            .enqueue(new ActivityPremium$10());
                    S4Class.getInstance().firebaseCommonEvent("v2_success_start_trial__" + this.parent.this$0.source);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            return;
        }
        // Reached only for a non-OK response code; it resets the subscription preference to 0 even
        // if it was 1 before.
        this.parent.this$0.prefs.edit().putInt("is_pro_mem_subscription", 0).apply();
    }
}
