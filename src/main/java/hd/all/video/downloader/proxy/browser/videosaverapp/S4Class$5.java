package hd.all.video.downloader.proxy.browser.videosaverapp;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;

class S4Class$5 extends FullScreenContentCallback {
    public final AppCompatActivity activity;
    public final AdsListnerInterface listener;
    public final S4Class app;

    public S4Class$5(S4Class app, AppCompatActivity appCompatActivity, AdsListnerInterface adsListnerInterface) {
        this.app = app;
        this.activity = appCompatActivity;
        this.listener = adsListnerInterface;
    }

    public void onAdClicked() {
        this.app.prefs.getInt("login_status", 0);
    }

    public void onAdDismissedFullScreenContent() {
        S4Class.isAdShowing = false;
        S4Class.lastAdShownTime = System.currentTimeMillis();
        S4Class.adShowCount = S4Class.adShowCount + 1;
        this.app.mainInterstitialAd = null;
        this.app.PreLoadInterAd(this.activity);
        if (this.listener != null) {
            this.listener.onAdstatus(901);
        }
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        S4Class.isAdShowing = false;
        this.app.mainInterstitialAd = null;
        this.app.PreLoadInterAd(this.activity);
        if (this.listener != null) {
            this.listener.onAdstatus(903);
        }
    }

    public void onAdShowedFullScreenContent() {
        S4Class.isAdShowing = true;
        this.app.prefs.getInt("login_status", 0);
    }
}
