package hd.all.video.downloader.proxy.browser.videosaverapp;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class S4Class$4 implements OnPaidEventListener {
    public S4Class$4() {
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");
    }
}
