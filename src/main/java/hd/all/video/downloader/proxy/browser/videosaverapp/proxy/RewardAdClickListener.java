/*
 * Handles a tap that unlocks a proxy by watching a rewarded ad. It shows a blocking wait dialog,
 * then either shows the rewarded ad the activity already holds or loads one using the ad unit id
 * stored under "reward_ad_for_proxy". Once the ad is dismissed, it calls connectProxy(position),
 * but only if the reward was earned. The activity fields waitDialog, rewardedAd, adLoading and
 * rewardEarned carry the state between clicks and ad callbacks. The dialog passed in is dismissed
 * at the end of every click, before any load finishes.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

public final class RewardAdClickListener implements View.OnClickListener {
    public final ProxyPremiumAct activity;
    public final Dialog dialog;
    public final int position;

    public RewardAdClickListener(ProxyPremiumAct activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ProxyPremiumAct proxyPremiumAct = this.activity;
        proxyPremiumAct.waitDialog = new Dialog(proxyPremiumAct);
        proxyPremiumAct.waitDialog.setContentView(LayoutInflater.from(proxyPremiumAct).inflate(R.layout.ad_loading_view, null));
        proxyPremiumAct.waitDialog.setCancelable(false);
        proxyPremiumAct.waitDialog.setCanceledOnTouchOutside(false);
        proxyPremiumAct.waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A6000000")));
        proxyPremiumAct.waitDialog.show();
        proxyPremiumAct.waitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // An empty default means that, when the key is absent and no ad is held, nothing is loaded
        // and the click ends in the error toast.
        String adUnitId = proxyPremiumAct.prefs.getString("reward_ad_for_proxy", "");
        // A previously loaded ad is shown at once, without a new request.
        if (proxyPremiumAct.rewardedAd != null) {
            proxyPremiumAct.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                }
            });
            proxyPremiumAct.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the shown ad makes the next click load a fresh one.
                    proxyPremiumAct.rewardedAd = null;
                    // the proxy is only applied once the reward was earned
                    if (proxyPremiumAct.rewardEarned) {
                        proxyPremiumAct.connectProxy(position);
                    }
                }
            });
            // The wait dialog only covers loading, so it is closed before the ad opens.
            proxyPremiumAct.dismissWaitDialog();
            // Reset before each showing so that a reward from an earlier ad cannot trigger
            // connectProxy for this one.
            proxyPremiumAct.rewardEarned = false;
            proxyPremiumAct.rewardedAd.show(proxyPremiumAct, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    proxyPremiumAct.rewardEarned = true;
                }
            });
        } else if (!adUnitId.isEmpty() && !proxyPremiumAct.adLoading) {
            proxyPremiumAct.adLoading = true;
            // Loading is asynchronous, and the wait dialog stays up until onAdLoaded or
            // onAdFailedToLoad dismisses it.
            RewardedAd.load(proxyPremiumAct, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // Cleared first so that later clicks can request again.
                    proxyPremiumAct.adLoading = false;
                    proxyPremiumAct.rewardedAd = rewardedAd;
                    proxyPremiumAct.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                        }
                    });
                    proxyPremiumAct.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            proxyPremiumAct.rewardedAd = null;
                            // the proxy is only applied once the reward was earned
                            if (proxyPremiumAct.rewardEarned) {
                                proxyPremiumAct.connectProxy(position);
                            }
                        }
                    });
                    proxyPremiumAct.dismissWaitDialog();
                    proxyPremiumAct.rewardEarned = false;
                    proxyPremiumAct.rewardedAd.show(proxyPremiumAct, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            proxyPremiumAct.rewardEarned = true;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Cleared on failure too; otherwise every later click with no held ad would
                    // end in the error toast.
                    proxyPremiumAct.adLoading = false;
                    proxyPremiumAct.dismissWaitDialog();
                    UtilsClass.showToastMsg(proxyPremiumAct.getResources().getString(R.string.error_loading), proxyPremiumAct, false);
                }
            });
        } else {
            // Reached when no ad is held and either no ad unit id is configured or a load is
            // already running.
            proxyPremiumAct.dismissWaitDialog();
            UtilsClass.showToastMsg(proxyPremiumAct.getResources().getString(R.string.error_loading), proxyPremiumAct, false);
        }
        // Runs right after the ad is shown or the load starts, not after the ad finishes.
        dialog.dismiss();
    }
}
