package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

/** Stand-in for Google Mobile Ads: a plain native ad whose texts say it is a stand-in ad; it has no icon. */
public final class NativeAd {
    private final MediaContent mediaContent = new MediaContent();

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "This is a stand-in ad: no real ad is loaded.";
    }

    public String getCallToAction() {
        return "Stand-in";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        // The stand-in ad earns nothing, so no paid event is ever reported.
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
