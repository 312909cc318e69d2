/*
 * Routes three listener interfaces (Play Billing purchase queries, ad status and sound progress)
 * to whatever object was passed in as target, and the int given at construction decides which
 * concrete type target is cast to. For purchase queries, type 0 works on ActivityPremium and any
 * other type on ActivityPremiumDialog. Both branches scan the returned purchases and set a flag on
 * that screen, then save the premium state, show a toast and open the success dialog. Ad-status
 * callbacks never navigate themselves: each posts a NavigationRunnable or ViewHideRunnable to the
 * owning activity's UI thread with an action code. Progress changes are written into a TextView
 * target.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.LinkDownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundProgressChangeListner;

import java.util.Iterator;
import java.util.List;

import app.listeners.ViewHideRunnable;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct.DownloadsPermissionListener;

public final class CallbackDispatcher implements PurchasesResponseListener, AdsListnerInterface, SoundProgressChangeListner {
    // Selects which callback this instance handles and how target is cast
    public final int type;
    /**
     * Must agree with type, because every callback casts it without checking, and a mismatched
     * pair throws ClassCastException only when the callback fires.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Only type 0 reaches the ActivityPremium branch; every other value falls through to the
        // ActivityPremiumDialog branch.
        switch (this.type) {
            case 0:
                ActivityPremium premiumQuery = (ActivityPremium) this.target;
                // Response code 0 is BillingResponseCode.OK. An error or an empty list leaves the
                // screen untouched, so nothing is saved or shown.
                if (billingResult.getResponseCode() == 0 && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        // Purchase state 1 is PURCHASED, and the purchase must also be
                        // acknowledged to count. The flag is only ever set to true, so one
                        // qualifying purchase among several is enough, and a flag already true
                        // from an earlier query stays true.
                        if (purchase.getPurchaseState() == 1 && purchase.isAcknowledged()) {
                            premiumQuery.purchaseChecked = true;
                        }
                    }
                    ActivityPremium activityPremium = premiumQuery;
                    // Tested after the loop so that the save, the toast and the dialog happen once
                    // per query, not once per matching purchase.
                    if (activityPremium.purchaseChecked) {
                        android.support.v4.media.a.v(activityPremium.prefs, "is_pro_mem_subscription", 1);
                        UtilsClass.showToastMsg(premiumQuery.getResources().getString(R.string.you_are_a_premium), premiumQuery, false);
                        premiumQuery.showSuccessDialog();
                        break;
                    }
                }
                break;
            default:
                ActivityPremiumDialog dialogQuery = (ActivityPremiumDialog) this.target;
                // Same rules as the ActivityPremium branch: an OK response, a non-empty list, and
                // at least one purchased, acknowledged entry.
                if (billingResult.getResponseCode() == 0 && list.size() > 0) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Purchase purchase2 = (Purchase) it2.next();
                        if (purchase2.getPurchaseState() == 1 && purchase2.isAcknowledged()) {
                            dialogQuery.queryingPurchases = true;
                        }
                    }
                    ActivityPremiumDialog activityPremiumDialog = dialogQuery;
                    if (activityPremiumDialog.queryingPurchases) {
                        android.support.v4.media.a.v(activityPremiumDialog.prefs, "is_pro_mem_subscription", 1);
                        UtilsClass.showToastMsg(dialogQuery.getResources().getString(R.string.you_are_a_premium), dialogQuery, false);
                        dialogQuery.showSuccessDialog();
                        break;
                    }
                }
                break;
        }
    }

    @Override // hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface
    public final void onAdstatus(int status) {
        // The status argument is never read, so any status leads to the same action. Each case
        // posts through runOnUiThread, so the action runs on the UI thread whichever thread
        // reports the ad status.
        switch (this.type) {
            case 2:
                DownloadsPermissionListener linkCallback = (DownloadsPermissionListener) this.target;
                // Code 1 makes NavigationRunnable open FinishedDownloadVideosAct from the activity
                // held by the link listener.
                linkCallback.activity.runOnUiThread(new NavigationRunnable(linkCallback, 1));
                break;
            case 3:
                DownloadedVideosPermissionListener permissionCallback = (DownloadedVideosPermissionListener) this.target;
                // Code 2 opens the same finished-downloads screen, started from the dashboard held
                // by the permission listener.
                permissionCallback.dashboardActivity.runOnUiThread(new NavigationRunnable(permissionCallback, 2));
                break;
            case 4:
                LinkDownloadListener downloadCallback = (LinkDownloadListener) this.target;
                // Code 4 opens ProgressVideosActivity from the VideoUrlsActivity held by the
                // listener.
                downloadCallback.urlsActivity.runOnUiThread(new NavigationRunnable(downloadCallback, 4));
                break;
            case 5:
                ActViewerGlobalImage actViewerGlobalImage = (ActViewerGlobalImage) this.target;
                // Code 5 finishes the image viewer.
                actViewerGlobalImage.runOnUiThread(new NavigationRunnable(actViewerGlobalImage, 5));
                break;
            case 7:
                DownloadVideoForActVidPlay downloadVideoForActVidPlay = (DownloadVideoForActVidPlay) this.target;
                downloadVideoForActVidPlay.runOnUiThread(new ViewHideRunnable(downloadVideoForActVidPlay, 1));
                break;
            default:
                // Reached for any type other than 2, 3, 4, 5 and 7, including 0 and 1, so target
                // must then be a ProgressVideosActivity. Code 6 opens the finished-downloads
                // screen with a swipe animation.
                ProgressVideosActivity progressVideosActivity = (ProgressVideosActivity) this.target;
                progressVideosActivity.runOnUiThread(new NavigationRunnable(progressVideosActivity, 6));
                break;
        }
    }

    @Override // hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundProgressChangeListner
    public final void onchange(int progress) {
        // Concatenating with an empty string turns, for example, 42 into the text "42".
        TextView textView = (TextView) this.target;
        textView.setText(progress + "");
    }
}
