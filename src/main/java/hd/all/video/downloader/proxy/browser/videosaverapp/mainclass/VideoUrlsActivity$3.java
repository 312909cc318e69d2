package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Reports paid-impression revenue for the reward ad under the "reward" label.
 */
class VideoUrlsActivity$3 implements OnPaidEventListener {
    public VideoUrlsActivity$3() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "reward");
    }
}
