/*
 * Handles an ad status callback by posting a FinishedDownloadRunnable to the activity's UI thread,
 * so the follow-up step runs on the main thread. The status value i is never read. Mode 0 passes
 * mode 0, which closes the activity, and any other mode passes 1, which opens
 * ProgressVideosActivity.
 */
package app.listeners;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.FinishedDownloadVideosAct;

import java.util.Objects;

public final class FinishedDownloadAdListener implements AdsListnerInterface {
    public final int mode;
    public final FinishedDownloadVideosAct activity;
    public FinishedDownloadAdListener(FinishedDownloadVideosAct activity, int mode){
        this.mode =  mode;
        this.activity = activity;
    }
    @Override
    public final void onAdstatus(final int i) {
        switch (mode){
            case 0:
                FinishedDownloadVideosAct activity = this.activity;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new FinishedDownloadRunnable(activity,0));
                return;
            default:
                activity = this.activity;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new FinishedDownloadRunnable(activity,1));
        }
    }
}
