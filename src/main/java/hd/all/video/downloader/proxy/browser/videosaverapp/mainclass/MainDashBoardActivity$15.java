package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.gun0912.tedpermission.PermissionListener;

/**
 * Base of the storage permission listener of the downloaded-videos button; CallbackDispatcher
 * kind 3 and NavigationRunnable kind 2 receive the listener and reach the dashboard through it.
 */
abstract class MainDashBoardActivity$15 implements PermissionListener {
    public final MainDashBoardActivity this$0;

    public MainDashBoardActivity$15(MainDashBoardActivity dashBoardActivity) {
        this.this$0 = dashBoardActivity;
    }
}
