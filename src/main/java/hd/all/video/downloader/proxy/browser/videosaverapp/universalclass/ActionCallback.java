/*
 * Handles native ads delivered by an ad loader and routes each one by the kind given at
 * construction. Any non-zero kind stores the ad in a NativeAdsPool, while kind 0 installs it into
 * an AdmobDashActivity. For the activity, the ad is destroyed if the screen is going away.
 * Otherwise the previous ad is swapped out, a layout chosen by the activity's nativeViewType is
 * inflated and filled, and the activity's flags are updated.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobDashActivity.NativePaidEventListener;

public final class ActionCallback implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Decides how target is cast: 0 means an AdmobDashActivity, and any other value means a
     * NativeAdsPool.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onNativeAdLoaded(NativeAd nativeAd) {

        if (this.kind != 0) {
            ((NativeAdsPool) this.target).push(nativeAd);
            return;
        }

        AdmobDashActivity admobDashActivity = (AdmobDashActivity) this.target;
        // An ad that arrives while the activity is finishing, destroyed or being recreated is
        // destroyed at once, so a dead screen does not hold it.
        if (admobDashActivity.isFinishing() || admobDashActivity.isDestroyed() || admobDashActivity.isChangingConfigurations()) {
            nativeAd.destroy();

        } else {

            NativeAd previousAd = admobDashActivity.nativeAd;
            // The old ad is destroyed before the field is overwritten, because after that nothing
            // here refers to it.
            if (previousAd != null) {
                previousAd.destroy();
            }
            admobDashActivity.nativeAd = nativeAd;
            nativeAd.setOnPaidEventListener(new NativePaidEventListener());
            // nativeViewType 2 selects the top layout and its populate method; every other value
            // uses the dash layout.
            NativeAdView nativeAdView = admobDashActivity.nativeViewType == 2 ? (NativeAdView) admobDashActivity.getLayoutInflater().inflate(R.layout.native_btmview_verytop, admobDashActivity.adContainer, false) : (NativeAdView) admobDashActivity.getLayoutInflater().inflate(R.layout.native_dash_layout_ad, admobDashActivity.adContainer, false);
            admobDashActivity.adContainer.setVisibility(View.VISIBLE);
            admobDashActivity.placeText.setVisibility(View.GONE);
            if (admobDashActivity.nativeViewType == 2) {
                admobDashActivity.populateTopNativeAdView(admobDashActivity.nativeAd, nativeAdView);
            } else {
                admobDashActivity.populateDashNativeAdView(admobDashActivity.nativeAd, nativeAdView);
            }
            admobDashActivity.adContainer.removeAllViews();
            admobDashActivity.adContainer.addView(nativeAdView);
            admobDashActivity.nativeAdLoadedTime = System.currentTimeMillis();
            admobDashActivity.nativeAdShown = true;
            admobDashActivity.adLoading = false;
            // The native ad takes the banner's place, so any existing banner view is destroyed and
            // the field is cleared.
            if (admobDashActivity.bannerAdView != null) {
                admobDashActivity.bannerAdView.destroy();
                admobDashActivity.bannerAdView = null;
            }
        }
    }
}
