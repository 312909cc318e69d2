package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: an error of a stand-in ad. */
public class AdError {
}
