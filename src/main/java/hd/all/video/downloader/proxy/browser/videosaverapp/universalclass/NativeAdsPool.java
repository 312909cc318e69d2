/*
 * Keeps a queue of preloaded native ads that screens take from and that refills itself when
 * emptied. setupAdLoader builds a loader whose ads reach push through an ActionCallback of kind 1.
 * refresh starts a load only when the queue is empty and refreshAllowed is true. That flag is
 * cleared when a load starts and set again on load success or failure, so one batch is in flight
 * at a time. Failure and close events go to the single registered poolAdListener, which activities
 * set and clear.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.os.Handler;
import android.os.Looper;

import app.listeners.AdStepRunnable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.concurrent.LinkedBlockingQueue;

public class NativeAdsPool {
    public final LinkedBlockingQueue<NativeAd> adQueue = new LinkedBlockingQueue<>();
    public AdLoader imageAdLoader;
    public AdListener poolAdListener = null;
    public boolean refreshAllowed = true;

    public void clearPool() {
        // Each ad removed here is destroyed; ads already handed out are not touched.
        while (!adQueue.isEmpty()) {
            NativeAd ad = adQueue.poll();
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    /**
     * Returns null when the queue is empty. The refresh runs after the poll, so taking the last ad
     * starts a new load.
     */
    public synchronized NativeAd getNativeAdFromPool(boolean refresh) {
        NativeAd ad = adQueue.poll();
        if (refresh) {
            refresh(1);
        }
        return ad;
    }

    public synchronized void push(NativeAd ad) {
        if (ad != null) {
            adQueue.add(ad);
        }
    }

    public void refresh(int count) {
        // For example, an empty queue, a true flag and an idle loader start a load of count ads; a
        // non-empty queue or a loader not yet built means nothing happens.
        if (imageAdLoader != null && adQueue.isEmpty() && refreshAllowed && !imageAdLoader.isLoading()) {
            // Cleared before loading, so further calls are ignored until a load callback sets it
            // again.
            refreshAllowed = false;
            imageAdLoader.loadAds(new AdRequest.Builder().build(), count);
        }
    }
    public void clearPoolAdListener() {
        poolAdListener = null;
    }
    public void init(String adKey) {
        // Posts the step 1500 ms later on the calling thread's looper, which that thread must
        // have.
        new Handler().postDelayed(new AdStepRunnable(this, adKey, 7), 1500);
    }
    public static void setupAdLoader(NativeAdsPool pool, String adKey) {
        AdLoader.Builder builder = new AdLoader.Builder(S4Class.getInstance(), adKey);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .setCustomControlsRequested(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // Kind 1 sends each loaded ad into this pool's queue.
        builder.forNativeAd(new ActionCallback(pool, 1));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                pool.refreshAllowed = true;
                if (pool.poolAdListener != null) {
                    pool.poolAdListener.onAdFailedToLoad(adError);
                }
            }

            @Override
            public void onAdLoaded() {
                pool.refreshAllowed = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // The close is forwarded 200 ms later on the main thread. The listener is read at
                // that moment, so one cleared in onPause in between receives nothing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pool.poolAdListener != null) {
                            pool.poolAdListener.onAdClosed();
                        }
                    }
                }, 200);
            }
        });
        pool.imageAdLoader = builder.build();
    }

    public void setPoolAdListener(AdListener listener) {
        poolAdListener = listener;
    }
}
