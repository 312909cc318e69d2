package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundView;

/**
 * The player's gestures. A tap shows or hides the controls; while they are locked it only shows
 * the unlock icon for 2 s. A vertical swipe on the left half sets the brightness, on the right
 * half the volume; a swipe over the whole height spans the slider's whole range.
 */
final class DownloadVideoForActVidPlay$6 extends GestureDetector.SimpleOnGestureListener {
    public final DownloadVideoForActVidPlay this$0;
    public SoundView slider;
    public float level;

    public DownloadVideoForActVidPlay$6(DownloadVideoForActVidPlay activity) {
        this.this$0 = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        slider = null;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        DownloadVideoForActVidPlay act = this$0;
        act.handler.removeCallbacks(act.hideRunnable);
        if (DownloadVideoForActVidPlay.controlsLocked) {
            act.handler.post(new HideViewsRunnable(this, act.topControls, act.bottomControls, act.volumeLayout, act.brightnessLayout, act.lockIcon));
            act.handler.postDelayed(new UiActionRunnable(this, act.lockIcon, 0), 2000L);
        } else if (act.controlsVisible) {
            act.topControls.setVisibility(View.GONE);
            act.bottomControls.setVisibility(View.GONE);
            act.hideControls();
        } else {
            act.controlsVisible = true;
            act.topControls.setVisibility(View.VISIBLE);
            act.bottomControls.setVisibility(View.VISIBLE);
            act.handler.postDelayed(act.hideRunnable, 4000L);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        DownloadVideoForActVidPlay act = this$0;
        if (DownloadVideoForActVidPlay.controlsLocked || e1 == null || Math.abs(distanceY) < Math.abs(distanceX)) {
            return false;
        }
        boolean left = e1.getX() < act.gestureView.getWidth() / 2f;
        if (slider == null) {
            slider = left ? act.brightnessSlider : act.volumeSlider;
            level = slider.getProgress();
        }
        act.brightnessLayout.setVisibility(left ? View.VISIBLE : View.GONE);
        act.volumeLayout.setVisibility(left ? View.GONE : View.VISIBLE);
        // distanceY is positive upwards, which raises the level.
        level = Math.max(0, Math.min(slider.getMax(), level + distanceY * slider.getMax() / act.gestureView.getHeight()));
        slider.setProgress(Math.round(level));
        if (left) {
            act.setBrightness(slider.getProgress());
        } else {
            act.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, slider.getProgress(), 0);
        }
        return true;
    }
}
