package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads: the reward a rewarded ad gives once shown. */
public final class RewardItem {
    RewardItem() {
    }
}
