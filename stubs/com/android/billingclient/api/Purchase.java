package com.android.billingclient.api;

/** Stand-in for Play Billing: a purchase in the store; the stand-in store holds none. */
public final class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    Purchase(String orderId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Only PURCHASED is defined here; the library's PurchaseState also defines UNSPECIFIED_STATE
     * and PENDING.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
