/*
 * Carries out navigation and small view changes on the UI thread for callbacks elsewhere, which
 * post it with the object they hold and an action code. CallbackDispatcher posts codes 1, 2, 4, 5
 * and 6, and UiActionRunnable posts code 0. Codes 1, 2, 4 and 6 open a screen from the activity
 * reached through target, code 0 hides a View, code 3 starts a download in VideoUrlsActivity, and
 * code 5 finishes the image viewer. Any code outside 0 to 6 closes VideoUrlsActivity with
 * RESULT_OK.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.LinkDownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity.StoragePermissionListener;

public final class NavigationRunnable implements Runnable {
    // Selects which action run() performs
    public final int type;
    /**
     * Its real type follows type: a View for 0, listener objects for 1 to 4, and activities for 5,
     * 6 and any other value.
     */
    public final Object target;

    public NavigationRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((View) this.target).setVisibility(View.GONE);
                break;
            case 1:
                LinkToDownloadVideoAct.DownloadsPermissionListener linkCallback = (LinkToDownloadVideoAct.DownloadsPermissionListener) this.target;
                Intent intent = new Intent(linkCallback.activity, FinishedDownloadVideosAct.class);
                // An open copy of the screen is reused instead of stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                linkCallback.activity.startActivity(intent);
                break;
            case 2:
                DownloadedVideosPermissionListener permissionCallback = (DownloadedVideosPermissionListener) this.target;
                Intent intent2 = new Intent(permissionCallback.dashboardActivity, FinishedDownloadVideosAct.class);
                // Same flags as case 1, but started from the dashboard held by the permission
                // listener.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                permissionCallback.dashboardActivity.startActivity(intent2);
                break;
            case 3:
                VideoUrlsActivity videoUrlsActivity = ((StoragePermissionListener) this.target).urlsActivity;
                // The listener only supplies the activity reference; the download itself is
                // started by VideoUrlsActivity.
                videoUrlsActivity.startDownload();
                break;
            case 4:
                LinkDownloadListener downloadCallback = (LinkDownloadListener) this.target;
                Intent intent3 = new Intent(downloadCallback.urlsActivity, ProgressVideosActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                downloadCallback.urlsActivity.startActivity(intent3);
                break;
            case 5:
                ((ActViewerGlobalImage) this.target).finish();
                break;
            case 6:
                ProgressVideosActivity progressVideosActivity = (ProgressVideosActivity) this.target;
                // Started without flags, so a new copy is stacked on top. The swipe animation is
                // applied after startActivity so that it covers this transition.
                progressVideosActivity.startActivity(new Intent(progressVideosActivity, FinishedDownloadVideosAct.class));
                Animatoo.animateSwipeRight(progressVideosActivity);
                break;
            default:
                // Every code outside 0 to 6, negative ones included, lands here and casts target
                // to VideoUrlsActivity.
                VideoUrlsActivity closingActivity = (VideoUrlsActivity) this.target;
                // Returns RESULT_OK with an empty intent before closing, so the caller can
                // tell this finish from a cancel.
                closingActivity.setResult(Activity.RESULT_OK, new Intent());
                closingActivity.finish();
                break;
        }
    }
}
