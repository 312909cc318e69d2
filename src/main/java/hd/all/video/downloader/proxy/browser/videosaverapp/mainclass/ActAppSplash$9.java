package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Opens the next screen after the splash interstitial is closed or fails to show; a closed ad
 * counts as shown for the app's ad pacing.
 */
class ActAppSplash$9 extends FullScreenContentCallback {
    public final ActAppSplash splash;

    public ActAppSplash$9(ActAppSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        S4Class.lastAdShownTime = System.currentTimeMillis();
        S4Class.adShowCount++;
        splash.interstitialAd = null;
        splash.openNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        splash.interstitialAd = null;
        splash.openNextScreen();
    }
}
