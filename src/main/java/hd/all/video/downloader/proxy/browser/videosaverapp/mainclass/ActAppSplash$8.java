package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Reports each paid event of the splash interstitial under the type "interstitial".
 */
class ActAppSplash$8 implements OnPaidEventListener {
    public ActAppSplash$8() {
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");
    }
}
