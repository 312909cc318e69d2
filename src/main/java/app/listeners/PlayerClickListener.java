/*
 * Handles taps on the video player screen, chosen by mode. Mode 0 closes the activity, and mode 1
 * toggles playback of its player. Any other mode flips the requested orientation between sensor
 * landscape and sensor portrait, based on the current configuration.
 */
package app.listeners;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.exoplayer2.Player;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final DownloadVideoForActVidPlay target;

    public PlayerClickListener(DownloadVideoForActVidPlay target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                Activity activity = this.target;
                activity.finish();
                return;
            }
            case 1: {
                DownloadVideoForActVidPlay playerActivity = this.target;
                Player player = playerActivity.player;
                // Taps made before the activity has created its player are ignored instead of
                // failing.
                if (player != null) {
                    if (player.isPlaying()) {
                        playerActivity.player.pause();
                    } else {
                        playerActivity.player.play();
                    }
                }
                return;
            }
            default: {
                DownloadVideoForActVidPlay playerActivity = this.target;
                // The orientation is read from the current configuration, not from the requested
                // orientation. A tap while the device shows landscape therefore goes to portrait
                // even if landscape was never requested.
                int orientation = playerActivity.getResources().getConfiguration().orientation;
                // The static flag is raised on every toggle, in either direction, before the new
                // orientation is requested.
                DownloadVideoForActVidPlay.orientationToggled = true;
                // Portrait switches to sensor landscape, and anything else, including undefined,
                // switches to sensor portrait.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                return;
            }
        }

    }
}
