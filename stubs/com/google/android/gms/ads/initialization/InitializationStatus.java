package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads: the status of a finished initialisation. */
public final class InitializationStatus {
}
