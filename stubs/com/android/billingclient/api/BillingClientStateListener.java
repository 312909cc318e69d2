package com.android.billingclient.api;

/** Stand-in for Play Billing: listener of the connection to the store. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
