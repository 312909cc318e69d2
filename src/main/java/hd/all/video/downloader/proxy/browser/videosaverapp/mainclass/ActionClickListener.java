/*
 * Routes clicks from several screens through one listener: the action code given at construction
 * picks what a click does, and the target object is cast to the type that code expects. Codes 0 to
 * 5 hide the splash info panel, reveal a view, show an ad before moving on from the two download
 * screens, open notification settings, or dismiss a bottom sheet. Any other code runs the download
 * button logic of VideoUrlsActivity. That logic gates a download on a selection, on premium status
 * and on a stored download count, and shows a non-cancelable limit dialog when the count is used
 * up.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.listeners.DialogDismissClickListener;
import app.listeners.FinishedDownloadAdListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.NoOpDismissListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

// Click listener whose work is chosen by the action number
public final class ActionClickListener implements View.OnClickListener
{

    /**
     * Chosen by the caller, and it also fixes which concrete type target must be, so a code paired
     * with the wrong target throws ClassCastException on click.
     */
    public final int action;
    public final Object target;


    public ActionClickListener(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.action)
        {
            case 0:
                ActAppSplash splashActivity = (ActAppSplash) this.target;
                splashActivity.infoLayout.setVisibility(View.GONE);
                splashActivity.continueStartup();
                return;

            case 1:
                View targetView = (View) this.target;
                targetView.setVisibility(View.VISIBLE);
                return;

            case 2:
                FinishedDownloadVideosAct finishedDownloadActivity = (FinishedDownloadVideosAct) this.target;
                FinishedDownloadAdListener listener = new FinishedDownloadAdListener(finishedDownloadActivity, 1);
                // The next step is not taken here: it is handed to DisplayAd through the listener,
                // so it only happens if DisplayAd calls it back.
                S4Class.getInstance().DisplayAd(finishedDownloadActivity, false, "downloaded_activity_progress_button", listener);
                return;

            case 3:
                Context mainActivity = (MainDashBoardActivity) this.target;
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                try
                {
                    // If the app notification settings screen cannot be opened, the general app
                    // details screen is tried instead.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);
                }
                catch (Exception ignored)
                {
                    // The fallback names the package by a fixed string. If this launch also fails,
                    // the exception is swallowed and the click has no visible effect.
                    try {

                        Intent appSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", "hd.all.video.downloader.proxy.browser.videosaverapp", null);
                        appSettings.setData(uri);
                        mainActivity.startActivity(appSettings);
                    } catch (Exception e2) {

                    }
                }
                return;

            case 4:
                ProgressVideosActivity progressVideosActivity = (ProgressVideosActivity) this.target;
                // Same pattern as code 2, with a CallbackDispatcher built with code 8 carrying the
                // follow-up.
                CallbackDispatcher listener2 = new CallbackDispatcher(progressVideosActivity, 8);
                S4Class.getInstance().DisplayAd(progressVideosActivity, false, "progress_activity_downloaded_button", listener2);
                return;

            case 5:
                AppCompatDialog dialog = (BottomSheetDialog) this.target;
                dialog.dismiss();
                return;

            // Reached by every code outside 0 to 5, so any such code must be paired with a
            // VideoUrlsActivity target.
            default:
                VideoUrlsActivity videoUrlsActivity = (VideoUrlsActivity) this.target;
                // A stored 0, or no stored value, means not subscribed; any non-zero value counts
                // as subscribed in the checks below.
                int isProMemSub = videoUrlsActivity.sharedPreferences.getInt("is_pro_mem_subscription", 0);
                int selectedPos = videoUrlsActivity.selectedIndex;
                // A selectedIndex of -1 means no video is chosen; in that case only the toast is
                // shown.
                if (selectedPos == -1) {
                    UtilsClass.showToastMsg(videoUrlsActivity.getResources().getString(R.string.plz_select_video_download), videoUrlsActivity, true);
                } else {
                    // A non-subscriber who picks a premium entry is sent to the premium screen
                    // instead of downloading; subscribers skip this branch.
                    if (isProMemSub == 0 && videoUrlsActivity.videoInfos.get(selectedPos).isIs_premium()) {
                        Intent proIntent = new Intent(videoUrlsActivity, ActivityPremium.class);
                        proIntent.putExtra("fromSCR", "pro_video");
                        videoUrlsActivity.startActivity(proIntent);
                    } else {
                        int getDownCount = videoUrlsActivity.sharedPreferences.getInt("local_download_count", 0);
                        int downLimitCount = videoUrlsActivity.sharedPreferences.getInt("download_limit_count", 0);
                        // Subscribers always pass, and others pass only while the count is below
                        // the limit. Example: count 3 and limit 3 gives 3 < 3, which is false, so
                        // the dialog opens. With neither key stored, both default to 0 and the
                        // dialog opens as well.
                        if (isProMemSub != 0 || getDownCount < downLimitCount) {
                            videoUrlsActivity.checkStoragePermission();
                        } else {
                            S4Class.getInstance().firebaseCommonEvent("down_limit_reached");
                            Dialog dialog2 = new Dialog(videoUrlsActivity);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.dialog_pro_video_down_ad_dialog);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog2.setCanceledOnTouchOutside(false);
                            // The dialog is neither cancelable nor closed by outside touches, so
                            // it leaves only through the listeners wired to linTryFree, linAd and
                            // ivClose.
                            dialog2.setCancelable(false);
                            LinearLayout linAd = dialog2.findViewById(R.id.linAd);
                            ImageView ivClose = dialog2.findViewById(R.id.ivClose);
                            ((LinearLayout) dialog2.findViewById(R.id.linTryFree)).setOnClickListener(new RewardAdClickListener(videoUrlsActivity, dialog2, 0));
                            ivClose.setOnClickListener(new DialogDismissClickListener(dialog2, 2));
                            // The ad row's reward listener uses code 1 and the try-free row's uses
                            // code 0; both get the same activity and dialog.
                            linAd.setOnClickListener(new RewardAdClickListener(videoUrlsActivity, dialog2, 1));
                            dialog2.setOnDismissListener(new NoOpDismissListener());
                            dialog2.show();
                            dialog2.getWindow().setLayout(-1, -2);
                        }
                    }
                }
                return;
        }
    }
}
