package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing: listener of purchases made through a billing flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
