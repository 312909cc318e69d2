package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Reports each paid event of the dashboard's native ad to S4Class with the tag "native".
 */
class AdmobDashActivity$3 implements OnPaidEventListener {

    public AdmobDashActivity$3() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");
    }
}
