/*
 * Handles buttons in a VideoUrlsActivity dialog: kind 0 opens ActivityPremium, and any other kind
 * tries to show a rewarded ad. The ad path first puts up a full-screen progress dialog held in
 * host.progressDialog. It then shows host.rewardedAd, starts a load through RewardAdLoadCallback,
 * or reports an error. The host's adLoading and rewardEarned fields carry state between this click
 * and those callbacks.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.RewardAdCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.RewardAdLoadCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.RewardEarnedListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.RewardPaidListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.Objects;

public final class RewardAdClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoUrlsActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            {
                VideoUrlsActivity premiumHost = this.activity;
                final Dialog premiumDialog = this.dialog;
                Objects.requireNonNull(premiumHost);

                final Intent intent = new Intent(premiumHost, ActivityPremium.class);
                // The extra fromSCR set to video_dialog goes to ActivityPremium, and the source
                // dialog is dismissed only after the start is requested.
                intent.putExtra("fromSCR", "video_dialog");
                premiumHost.startActivity(intent);
                premiumDialog.dismiss();
            }
            break;

            default:
                final VideoUrlsActivity host = this.activity;
                Dialog sourceDialog = this.dialog;

                Objects.requireNonNull(host);

                // The progress dialog is stored on the host before it is set up. Back presses and
                // outside taps cannot cancel it, so it stays until code dismisses it.
                Dialog progDialog = new Dialog(host);
                host.progressDialog = progDialog;
                progDialog.setContentView(LayoutInflater.from(host).inflate(R.layout.ad_loading_view, null));

                host.progressDialog.setCancelable(false);
                host.progressDialog.setCanceledOnTouchOutside(false);
                host.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A6000000")));
                host.progressDialog.show();
                host.progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


                // The default for a missing preference is an empty ad unit id, and with that no
                // load is attempted.
                String rewardAdUnitId = host.sharedPreferences.getString("reward_ad_for_proxy", "");
                RewardedAd loadedAd = host.rewardedAd;

                // show a ready ad, otherwise start loading one if an ad unit is configured
                if (loadedAd != null) {
                    loadedAd.setOnPaidEventListener(new RewardPaidListener());
                    host.rewardedAd.setFullScreenContentCallback(new RewardAdCallback(host));
                    host.dismissDialog();
                    // rewardEarned is reset just before show, so a value left over from an earlier
                    // ad does not count for this one.
                    host.rewardEarned = false;
                    host.rewardedAd.show(host, new RewardEarnedListener(host));

                } else if (!rewardAdUnitId.isEmpty() && !host.adLoading) {
                    host.adLoading = true;
                    RewardedAd.load(host, rewardAdUnitId, (new AdRequest.Builder()).build(), new RewardAdLoadCallback(host));
                } else {
                    host.dismissDialog();
                    UtilsClass.showToastMsg(host.getResources().getString(R.string.error_loading), host, false);
                }
                // The source dialog is dismissed in every branch of the ad path.
                sourceDialog.dismiss();
        }
    }

    public RewardAdClickListener(VideoUrlsActivity product, Dialog dialog, int val) {
        this.kind = val;

        this.activity = product;
        this.dialog = dialog;
    }
}
