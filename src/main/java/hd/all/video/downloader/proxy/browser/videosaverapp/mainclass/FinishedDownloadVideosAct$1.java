/*
 * Click listener for the rate button that opens the rate-us dialog for the given
 * FinishedDownloadVideosAct, passing false as the second argument.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

class FinishedDownloadVideosAct$1 implements View.OnClickListener {
    public final FinishedDownloadVideosAct activity;

    public FinishedDownloadVideosAct$1(FinishedDownloadVideosAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        UtilsClass.showRateUsDialogNew(this.activity, false);
    }
}
