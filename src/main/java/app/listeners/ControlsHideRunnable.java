/*
 * Hides the player activity's controls through hideControls and sets the two given views to GONE,
 * skipping all of it once the activity is finishing. The action value chooses whether playback
 * must also be running.
 */
package app.listeners;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

/**
 * Hides the player's control bars and the system bars.
 */
public final class ControlsHideRunnable implements Runnable {

    /**
     * 0 selects the playing-only check, and every other value takes the default branch.
     */
    public final int action;

    public final DownloadVideoForActVidPlay activity;
    public final View controls;
    public final View overlay;

    public ControlsHideRunnable(DownloadVideoForActVidPlay downloadVideoForActVidPlay, View view, View view2, int i) {
        this.action = i;
        this.activity = downloadVideoForActVidPlay;
        this.controls = view;
        this.overlay = view2;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Action 0 acts only while the player exists and is playing, so a paused video
                // keeps its controls on screen.
                if (!activity.isFinishing() && activity.player != null && activity.player.isPlaying()) {
                    activity.hideControls();
                    controls.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                // This action has no playing check, so it hides even while playback is paused.
                if (!activity.isFinishing()) {
                    activity.hideControls();
                    controls.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
