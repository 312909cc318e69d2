package layoutlisteners;

import android.view.ViewTreeObserver;

import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;

/**
 * Starts loading the bottom ad once the ad slot has been laid out: the native ad first, falling
 * back to the banner. It removes itself so the ad loads once.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdmobBannerBaseActivity activity;
    public final int viewId;
    public final String nativeId;
    public final String bannerId;

    public BannerLayoutListener(AdmobBannerBaseActivity activity, int viewId, String nativeId, String bannerId) {
        this.activity = activity;
        this.viewId = viewId;
        this.nativeId = nativeId;
        this.bannerId = bannerId;
    }

    @Override
    public final void onGlobalLayout() {
        activity.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!activity.isFinishing()) {
            activity.loadNativeBanner(nativeId, bannerId, true, viewId);
        }
    }
}
