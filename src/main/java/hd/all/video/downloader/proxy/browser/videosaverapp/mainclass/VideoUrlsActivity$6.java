package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

/**
 * Load callback for the reward ad. A failure clears the loading state and tells the user. A
 * successful load shows the ad at once.
 */
class VideoUrlsActivity$6 extends RewardedAdLoadCallback {
    public final VideoUrlsActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.rewardedAd = null;
        activity.adLoading = false;
        activity.dismissDialog();
        UtilsClass.showToastMsg(this.activity.getResources().getString(R.string.ad_loading_faild), this.activity, false);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        activity.adLoading = false;
        activity.rewardedAd = rewardedAd;
        activity.rewardedAd.setOnPaidEventListener(new VideoUrlsActivity$6$1());
        activity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                activity.rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad reference is single-use, and the permission and download flow runs only
                // if the reward arrived before dismissal.
                activity.rewardedAd = null;
                if (activity.rewardEarned) {
                    activity.checkStoragePermission();
                }
            }
        });
        activity.dismissDialog();
        // Cleared just before showing the ad so that an earlier reward cannot unlock this
        // download. Only the listener below sets it again.
        activity.rewardEarned = false;
        activity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                activity.rewardEarned = true;
            }
        });
    }

    public VideoUrlsActivity$6(VideoUrlsActivity videoUrlsActivity) {
        super();
        activity = videoUrlsActivity;
    }
}
