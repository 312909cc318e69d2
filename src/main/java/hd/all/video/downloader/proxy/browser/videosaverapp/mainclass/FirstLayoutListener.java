package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.ViewTreeObserver;

/**
 * Base of the first-layout listener in onCreate; DashboardTaskRunnable receives the listener and
 * reaches the dashboard through it.
 */
abstract class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainDashBoardActivity activity;

    public FirstLayoutListener(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
    }
}
