package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;
import android.view.View;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

/**
 * Runs one navigation step chosen by type; target must match the branch's cast.
 */
public final class NavigationRunnable implements Runnable {
    // Selects which action run() performs
    public final int type;
    public final Object target;

    public NavigationRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((View) this.target).setVisibility(8);
                break;
            case 1:
                LinkToDownloadVideoAct.DownloadsPermissionListener linkCallback = (LinkToDownloadVideoAct.DownloadsPermissionListener) this.target;
                Intent intent = new Intent(linkCallback.activity, FinishedDownloadVideosAct.class);
                // 335544320 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TOP, so an open
                // copy of the screen is reused instead of stacked.
                intent.addFlags(335544320);
                linkCallback.activity.startActivity(intent);
                break;
            case 2:
                MainDashBoardActivity$15 permissionCallback = (MainDashBoardActivity$15) this.target;
                Intent intent2 = new Intent(permissionCallback.this$0, FinishedDownloadVideosAct.class);
                intent2.addFlags(335544320);
                permissionCallback.this$0.startActivity(intent2);
                break;
            case 3:
                VideoUrlsActivity videoUrlsActivity = ((VideoUrlsActivity$1) this.target).this$0;
                int staticInt = VideoUrlsActivity.UNUSED_INT;
                videoUrlsActivity.startDownload();
                break;
            case 4:
                VideoUrlsActivity$7 downloadCallback = (VideoUrlsActivity$7) this.target;
                Intent intent3 = new Intent(downloadCallback.this$0, ProgressVideosActivity.class);
                intent3.addFlags(335544320);
                downloadCallback.this$0.startActivity(intent3);
                break;
            case 5:
                ((ActViewerGlobalImage) this.target).finish();
                break;
            case 6:
                ProgressVideosActivity progressVideosActivity = (ProgressVideosActivity) this.target;
                // No flags here, so a fresh finished-downloads screen is pushed with a swipe
                // animation.
                progressVideosActivity.startActivity(new Intent(progressVideosActivity, FinishedDownloadVideosAct.class));
                Animatoo.animateSwipeRight(progressVideosActivity);
                break;
            default:
                VideoUrlsActivity videoUrlsActivity2 = (VideoUrlsActivity) this.target;
                int staticInt2 = VideoUrlsActivity.UNUSED_INT;
                // Returns RESULT_OK (-1) with an empty intent before closing, so the caller can
                // tell this finish from a cancel.
                videoUrlsActivity2.setResult(-1, new Intent());
                videoUrlsActivity2.finish();
                break;
        }
    }
}
