package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * This is the same as the other native paid-event listener: the ad value is reported with the tag
 * "native".
 */
class MainDashBoardActivity$12 implements OnPaidEventListener {

    public MainDashBoardActivity$12() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");
    }
}
