/*
 * Runs one of two deferred player actions. Action 0 hides the resize-mode label, which
 * ShowAdClickListener schedules 300 ms after a mode change; every other value finishes the player
 * activity.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

public final class ViewHideRunnable implements Runnable {
    public final int action;
    public final DownloadVideoForActVidPlay player;

    public ViewHideRunnable(DownloadVideoForActVidPlay downloadVideoForActVidPlay, int i) {
        this.action = i;
        this.player = downloadVideoForActVidPlay;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.player.modeLabel.setVisibility(View.GONE);
                return;
            default:
                Activity activity = this.player;
                activity.finish();
                return;
        }
    }
}
