package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Records that the user earned the reward, which lets the download continue after the ad is
 * dismissed.
 */
class VideoUrlsActivity$5 implements OnUserEarnedRewardListener {
    public final VideoUrlsActivity activity;

    public VideoUrlsActivity$5(VideoUrlsActivity videoUrlsActivity) {
        activity = videoUrlsActivity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.rewardEarned = true;
    }
}
