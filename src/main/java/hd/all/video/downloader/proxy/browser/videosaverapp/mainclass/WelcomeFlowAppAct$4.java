package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Reports each paid interstitial event to the app under the type "interstitial".
 */
class WelcomeFlowAppAct$4 implements OnPaidEventListener {
  public WelcomeFlowAppAct$4() {
  }

  @Override
  public void onPaidEvent(@NonNull AdValue adValue) {
    S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");

  }
}
