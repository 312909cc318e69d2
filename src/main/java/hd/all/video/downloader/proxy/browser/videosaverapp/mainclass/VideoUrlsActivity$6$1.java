package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Reports the paid revenue of the loaded reward ad with the "reward" label.
 */
class VideoUrlsActivity$6$1 implements OnPaidEventListener {
    public VideoUrlsActivity$6$1() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "reward");
    }
}
