/*
 * Opens a Play Billing connection on the application context and ends it on request.
 * verifyPurchase loads the default preferences, builds the client and starts connecting with a
 * ProChecker$1 as the state listener. releaseClient ends the connection and ignores any exception.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.c;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

public class ProChecker {
    public boolean pendingCheck = true;
    public BillingClient billingClient;
    public SharedPreferences prefs;
    /**
     * Does nothing before verifyPurchase has created a client.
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
        this.billingClient.startConnection(new ProChecker$1(this));
    }
}
