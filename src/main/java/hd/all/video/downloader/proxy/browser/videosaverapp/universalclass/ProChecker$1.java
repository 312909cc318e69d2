/*
 * Reacts to the checker's billing client connecting: on a successful setup it flags a pending
 * check and asks for the user's subscription purchases, whose answer goes to
 * PurchaseResponseHandler; on a failed setup it releases the client.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Connection listener of the checker's billing client; any setup failure or disconnect marks
 * billing unavailable.
 */
class ProChecker$1 implements BillingClientStateListener {
    public final ProChecker proChecker;

    public ProChecker$1(ProChecker proChecker) {
        this.proChecker = proChecker;
    }

    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the Play Billing library's OK code, and only then can the client
        // query purchases.
        if (billingResult.getResponseCode() == 0) {
            proChecker.pendingCheck = true;
            proChecker.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchaseResponseHandler(this));
            return;
        }
        try {
            S4Class.billingUnavailable = true;
            // An exception while releasing the client is only logged, and the unavailable flag has
            // already been set.
            proChecker.releaseClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBillingServiceDisconnected() {
        S4Class.billingUnavailable = true;
    }
}
