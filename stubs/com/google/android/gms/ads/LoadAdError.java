package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: the error of an ad load that got no fill. */
public final class LoadAdError extends AdError {
}
