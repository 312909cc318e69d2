package app.listeners;

import com.google.android.gms.ads.MobileAds;

import dorsatia.AdInitCompleteListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Run by the Application on a background thread: starts the Mobile Ads SDK once consent already
 * allows ads at app start.
 */
public final class MobileAdsInitRunnable implements Runnable {
    public final S4Class application;

    public MobileAdsInitRunnable(S4Class application) {
        this.application = application;
    }

    @Override
    public final void run() {
        MobileAds.initialize(application, AdInitCompleteListener.instance);
    }
}
