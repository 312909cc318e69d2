/*
 * Runs on the UI thread after an ad on the paste-link screen. Mode 0 finishes
 * LinkToDownloadVideoAct, and any other mode opens FinishedDownloadVideosAct.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.FinishedDownloadVideosAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct;

import java.util.Objects;

public final class LinkDownloadRunnable implements Runnable {
    public final int mode;
    public final LinkToDownloadVideoAct activity;

    public LinkDownloadRunnable(LinkToDownloadVideoAct activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                Activity activity = this.activity;
                activity.finish();
                return;
            default:
                Context launchingContext = this.activity;
                Objects.requireNonNull(launchingContext);
                Intent intent2 = new Intent(launchingContext, FinishedDownloadVideosAct.class);
                // With CLEAR_TOP, an existing FinishedDownloadVideosAct in the task is brought
                // forward and the activities above it are closed. A second copy is not stacked on
                // top.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchingContext.startActivity(intent2);
        }
    }
}
