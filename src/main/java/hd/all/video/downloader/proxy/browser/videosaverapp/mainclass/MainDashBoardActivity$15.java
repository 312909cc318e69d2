package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.gun0912.tedpermission.PermissionListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.List;

/**
 * Storage permission listener of the downloaded-videos button: after a grant the ad gate runs,
 * then the finished downloads open. A denial does nothing.
 */
class MainDashBoardActivity$15 implements PermissionListener {
    public final MainDashBoardActivity this$0;

    public MainDashBoardActivity$15(MainDashBoardActivity dashBoardActivity) {
        this.this$0 = dashBoardActivity;
    }

    @Override
    public void onPermissionGranted() {
        // CallbackDispatcher receives this listener rather than the activity, and reaches the
        // activity through this$0.
        S4Class.getInstance().DisplayAd(this.this$0, false, "dashboard_downloaded_videos", new CallbackDispatcher(this, 3));
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }
}
