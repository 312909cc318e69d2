/*
 * Passes each paid event from an ad to the shared S4Class instance through firebaseAdImpressEvent,
 * tagging it with the label "native".
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

class NativeAdPaidListener implements OnPaidEventListener {

    public NativeAdPaidListener() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        S4Class.getInstance().firebaseAdImpressEvent(adValue, "native");
    }
}
