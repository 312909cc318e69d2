package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.gun0912.tedpermission.PermissionListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.List;

/**
 * Storage permission listener of the downloaded-videos button: after a grant the ad gate runs,
 * then the finished downloads open. A denial does nothing.
 */
class DownloadedVideosPermissionListener implements PermissionListener {
    public final MainDashBoardActivity dashboardActivity;

    public DownloadedVideosPermissionListener(MainDashBoardActivity dashBoardActivity) {
        this.dashboardActivity = dashBoardActivity;
    }

    @Override
    public void onPermissionGranted() {
        // CallbackDispatcher receives this listener rather than the activity, and reaches the
        // activity through dashboardActivity.
        S4Class.getInstance().DisplayAd(this.dashboardActivity, false, "dashboard_downloaded_videos", new CallbackDispatcher(this, 3));
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }
}
