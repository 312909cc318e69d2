package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.NativeAdsPool;

/**
 * Runnable posted by the app's ad code; first and second are the captured arguments and the kind
 * number chooses the step and how they are cast.
 */
public final class AdStepRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public AdStepRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                S4Class.loadMainInterstitial((S4Class) this.first, (AppCompatActivity) this.second);
                return;
            case 6:
                // The proxy screen connects the tapped server once DisplayAd is done with it.
                ((ProxyPremiumAct) this.first).connectProxy(((ProxyPremiumAct) this.first).proxyList.indexOf(this.second));
                return;
            case 7:
                NativeAdsPool.setupAdLoader((NativeAdsPool) this.first, (String) this.second);
                return;
        }
    }
}
