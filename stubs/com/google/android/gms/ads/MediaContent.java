package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: the media of a native ad (a stand-in ad has no picture or video). */
public final class MediaContent {
}
