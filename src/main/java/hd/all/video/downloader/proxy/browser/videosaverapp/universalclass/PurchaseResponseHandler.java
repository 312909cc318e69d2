/*
 * Handles Google Play Billing answers for a pro-subscription check whose state lives in the
 * proChecker of a ProChecker$1 callback. A purchase query answer walks each returned purchase. A
 * purchased but unacknowledged one is acknowledged through a new handler on the same callback, and
 * that handler's acknowledgement answer then sets the is_pro_mem_subscription flag. The shared
 * pendingCheck field blocks further flag writes once pro status is settled, and releaseClient ends
 * the session on an empty or failed query.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.List;

public final class PurchaseResponseHandler
        implements PurchasesResponseListener, AcknowledgePurchaseResponseListener
{
    /**
     * Gives access to proChecker, whose prefs, pendingCheck and billingClient are read and changed
     * by both listener methods.
     */
    public final ProChecker$1 callback;

    public PurchaseResponseHandler(ProChecker$1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        ProChecker$1 this_ = callback;
        // Code 0 is BillingResponseCode.OK: the flag is set to 1, and clearing pendingCheck keeps
        // the other branches from writing 0 afterwards.
        if ( billingResult.getResponseCode() == 0 ) {
            android.support.v4.media.a.v(this_.proChecker.prefs, "is_pro_mem_subscription" , 1);
            this_.proChecker.pendingCheck = false;
        } else {
            ProChecker checker = this_.proChecker;
            // On a failed acknowledgement, 0 is written only while the check is still pending, so
            // an already confirmed purchase is not overwritten.
            if (checker.pendingCheck) {
                android.support.v4.media.a.v(checker.prefs, "is_pro_mem_subscription" , 0);
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        ProChecker$1 this_ = callback;
        int responseCode = billingResult.getResponseCode();
        if ( responseCode == 0 ) {
            // A successful query marks billing as available again for other code reading this
            // static.
            S4Class.billingUnavailable = false;
            int size = list.size();
            if(size > 0) {
                for(Purchase purchase : (List<Purchase>) list) {
                    ProChecker checker = this_.proChecker;
                    // Once a purchase has settled pro status, each remaining purchase in the list
                    // only calls releaseClient.
                    if ( checker.pendingCheck ) {
                        // State 1 is PURCHASED; pending or unspecified purchases take the else
                        // branch and write 0 while still pending.
                        if(purchase.getPurchaseState() == 1) {
                            if(!purchase.isAcknowledged()){
                                // The acknowledgement is asynchronous, so the flag is set later in
                                // onAcknowledgePurchaseResponse rather than here.
                                this_.proChecker.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build(), new hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.PurchaseResponseHandler(this_)
                                );
                            } else if(purchase.isAcknowledged()) {
                                android.support.v4.media.a.v(this_.proChecker.prefs, "is_pro_mem_subscription" , 1);
                                this_.proChecker.pendingCheck = false;
                            }
                        } else {
                            ProChecker checker_ = this_.proChecker;
                            if ( checker_.pendingCheck ) {
                                android.support.v4.media.a.v(checker_.prefs, "is_pro_mem_subscription" , 0);
                            }
                        }
                    } else {
                        checker.releaseClient();
                    }
                }
                // Whatever the loop decided, ProChecker$1$1 runs on the main thread 1900 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new ProChecker$1$1(this_), 1900);
            } else {
                // An empty purchase list means no subscription: the flag becomes 0 and the client
                // is released.
                android.support.v4.media.a.v(this_.proChecker.prefs, "is_pro_mem_subscription" , 0);
                this_.proChecker.releaseClient();
            }
        } else {
            // Any non-OK query code sets the static unavailability flag and releases the client
            // without touching the pro flag.
            S4Class.billingUnavailable = true;
            this_.proChecker.releaseClient();
        }
    }
}
