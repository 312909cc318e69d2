package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.c;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Checks subscription purchases via Play Billing; any setup failure or disconnect marks billing
 * unavailable.
 */
public class ProChecker {
    public boolean verified = true;
    public BillingClient billingClient;
    public SharedPreferences prefs;
    /**
     * Errors while ending the connection are ignored so release can be called in any state.
     */
    public void releaseClient() {
        try {
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
        }
    }
    public void verifyPurchase() {
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        this.billingClient = BillingClient.newBuilder(S4Class.getInstance()).enablePendingPurchases().setListener(c.i).build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 means OK; purchases are then queried for subscriptions only.
                if (billingResult.getResponseCode() == 0) {
                    ProChecker.this.verified = true;
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchaseResponseHandler(this));
                    return;
                }
                try {
                    S4Class.billingUnavailable = true;
                    releaseClient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onBillingServiceDisconnected() {
                S4Class.billingUnavailable = true;
            }
        });
    }
}
