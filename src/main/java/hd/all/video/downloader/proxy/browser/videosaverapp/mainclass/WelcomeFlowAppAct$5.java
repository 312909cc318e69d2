package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * Leaves the welcome screen after the interstitial is closed or fails to show.
 */
class WelcomeFlowAppAct$5 extends FullScreenContentCallback{
  public final WelcomeFlowAppAct activity;

  @Override
  public void onAdDismissedFullScreenContent() {
    S4Class.lastAdShownTime = System.currentTimeMillis();
    // When the stored count is above 3, the shared count goes up by 2 rather than 1. With the
    // default of 3 it goes up by 1.
    int intCountAdv = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance()).getInt("pref_count_cnt_adv", 3);
    if (intCountAdv > 3) {
      S4Class.adShowCount += 2;
    } else {
      S4Class.adShowCount++;
    }
    S4Class.getInstance().countManager();
    activity.dismissDialog();
    activity.onBackPressed();
    // The ad is cleared after closing because an interstitial is shown only once.
    activity.interstitialAd = null;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    activity.dismissDialog();
    activity.onBackPressed();
    activity.interstitialAd = null;
  }

  @Override
  public void onAdShowedFullScreenContent() {
  }

  public WelcomeFlowAppAct$5(WelcomeFlowAppAct welcomeFlowAppAct) {
    super();
    this.activity = welcomeFlowAppAct;
  }
}
