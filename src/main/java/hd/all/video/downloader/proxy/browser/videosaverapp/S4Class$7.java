package hd.all.video.downloader.proxy.browser.videosaverapp;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class S4Class$7 implements OnPaidEventListener {
    public S4Class$7() {
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");
    }
}
