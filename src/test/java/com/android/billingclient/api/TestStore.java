package com.android.billingclient.api;

/**
 * Test code only: fills the billing stand-in's store, which otherwise stays empty (unpaid).
 */
public final class TestStore {
    private TestStore() {
    }

    public static void clear() {
        BillingClient.products.clear();
        BillingClient.purchases.clear();
    }

    public static void addProduct(String sku, String price) {
        BillingClient.products.add(new SkuDetails(sku, price, "USD", 1990000L, "P1W", "P3D"));
    }

    /** A subscription bought in the store: state 1 is PURCHASED. */
    public static void addPurchase(String orderId, boolean acknowledged) {
        BillingClient.purchases.add(new Purchase(orderId, "token-" + orderId, 1, acknowledged));
    }

    public static boolean acknowledged(String orderId) {
        for (Purchase purchase : BillingClient.purchases) {
            if (purchase.getOrderId().equals(orderId)) {
                return purchase.isAcknowledged();
            }
        }
        return false;
    }
}
