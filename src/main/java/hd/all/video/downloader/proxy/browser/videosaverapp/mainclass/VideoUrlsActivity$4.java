package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reward ad callback. Each outcome clears the ad reference so it is never shown twice. The
 * download only continues when the reward was earned.
 */
class VideoUrlsActivity$4 extends FullScreenContentCallback {
    public final VideoUrlsActivity activity;

    public VideoUrlsActivity$4(VideoUrlsActivity videoUrlsActivity) {
        super();
        activity = videoUrlsActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        if (activity.rewardEarned) {
            activity.checkStoragePermission();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.rewardedAd = null;
    }
}
