package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing: listener of a product details query. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
