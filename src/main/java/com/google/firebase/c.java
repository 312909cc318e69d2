package com.google.firebase;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Shared purchases listener for a billing client that only checks existing purchases; updates
 * are ignored.
 */
public final class c {
    public static final PurchasesUpdatedListener i = (billingResult, purchases) -> {
    };

    private c() {
    }
}
