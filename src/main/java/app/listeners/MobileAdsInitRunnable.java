package androidx.core.app;

import com.google.android.gms.ads.MobileAds;

import dorsatia.AdInitCompleteListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Work the Application hands to a background thread, chosen by the kind number.
 */
public final class a implements Runnable {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28:
                // Starts the Mobile Ads SDK once consent already allows ads at app start.
                MobileAds.initialize((S4Class) this.target, AdInitCompleteListener.instance);
                return;
        }
    }
}
