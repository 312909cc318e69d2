/*
 * Forwards a pooled ad's close event to one banner activity; every other AdListener callback keeps
 * its empty default.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.view.View;

import com.google.android.gms.ads.AdListener;

// Reloads the native banner with the last used parameters when a pooled ad is closed.
class AdmobBannerPoolListener extends AdListener {
    public final AdmobBannerBaseActivity activity;

  @Override
  public void onAdClosed() {
    // No reload happens while the activity is finishing or the network is down. activityRef must
    // already have been set by ShowSmallBannerAd.
    if (activity.isFinishing() || !UtilsClass.isNetworkAvailable(activity.activityRef)) {
      return;
    } else {
      activity.adContainer.removeAllViews();
      activity.placeText.setVisibility(View.VISIBLE);
      activity.loadNativeBanner(
          activity.lastSmallBannerNativeId, activity.lastDefBannerId, activity.lastFallbackEnabled, activity.lastViewId);
    }
  }

  public AdmobBannerPoolListener(AdmobBannerBaseActivity activity) {
    super();
    this.activity = activity;
  }
}
