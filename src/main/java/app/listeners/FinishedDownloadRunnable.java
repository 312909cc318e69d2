/*
 * Runs the step that follows an ad on the finished-downloads screen. Mode 0 finishes the activity,
 * and every other mode starts ProgressVideosActivity with a swipe-left transition.
 */
package app.listeners;

import android.content.Intent;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.FinishedDownloadVideosAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ProgressVideosActivity;

import java.util.Objects;

public final class FinishedDownloadRunnable implements Runnable {
    public final int mode;
    public final FinishedDownloadVideosAct activity;
    public FinishedDownloadRunnable(FinishedDownloadVideosAct activity, int mode){
        this.mode =  mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        // Listing default first does not change how cases match. Mode 0 still reaches case 0, and
        // only other values fall through to default.
        switch (mode) {
            default:
                FinishedDownloadVideosAct activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ProgressVideosActivity.class);
                activity.startActivity(intent);
                Animatoo.animateSwipeLeft(activity);
                return;
            case 0:
                this.activity.finish();
                return;
        }
    }
}
