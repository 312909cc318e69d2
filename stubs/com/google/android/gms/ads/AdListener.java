package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: listener of banner and native ad loads. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
