package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;

/**
 * Base of the download button's click listener in onCreate. DashboardCallback kind 0 and
 * UiActionRunnable kind 2 receive the listener and reach the dashboard through it.
 */
abstract class MainDashBoardActivity$2 implements View.OnClickListener {
    public final MainDashBoardActivity activity;
    public final MainDashBoardActivity this$0;

    public MainDashBoardActivity$2(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
        this.this$0 = dashBoardActivity;
    }
}
