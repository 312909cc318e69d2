package hd.all.video.downloader.proxy.browser.videosaverapp;

import androidx.appcompat.app.AppCompatActivity;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class.InterstitialPaidEventListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class.MainInterstitialCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class.SecondInterstitialCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;

/**
 * Second half of S4Class.DisplayAd, run while the loading dialog is up. Kind 0 shows the
 * preloaded main interstitial; kind 1 waits for the interstitial DisplayAd has just requested
 * and shows it, or gives up when it fails or takes longer than the loading delay. Every path
 * closes the loading dialog and ends with one listener call.
 */
public final class DelayedAdTask implements Runnable {
    public final S4Class app;
    public final AppCompatActivity activity;
    public final AdsListnerInterface listener;
    public final int kind;

    public DelayedAdTask(S4Class app, AppCompatActivity activity, AdsListnerInterface listener, int kind) {
        this.app = app;
        this.activity = activity;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                app.dismissLoadingDialog();
                if (activity.isFinishing()) {
                    report(904);
                    return;
                }
                app.mainInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener());
                app.mainInterstitialAd.setFullScreenContentCallback(new MainInterstitialCallback(app, activity, listener));
                app.mainInterstitialAd.show(activity);
                return;
            default:
                if (app.secondInterstitialAd != null && !activity.isFinishing()) {
                    app.dismissLoadingDialog();
                    app.secondInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener());
                    app.secondInterstitialAd.setFullScreenContentCallback(new SecondInterstitialCallback(app, activity, listener));
                    app.secondInterstitialAd.show(activity);
                    return;
                }
                long waited = System.currentTimeMillis() - app.secondAdRequestTime;
                int loadingTime = app.prefs.getInt("pref_delay_loading_for_ads", 1500);
                if (app.secondAdFailed || activity.isFinishing() || waited > loadingTime) {
                    app.dismissLoadingDialog();
                    report(902);
                    return;
                }
                app.handler.postDelayed(this, 100);
        }
    }

    private void report(int status) {
        if (listener != null) {
            listener.onAdstatus(status);
        }
    }
}
