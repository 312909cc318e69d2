package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on the player's gesture layer to its gesture detector; 1 s after the finger
 * lifts, the brightness and volume sliders hide.
 */
final class DownloadVideoForActVidPlay$7 implements View.OnTouchListener {
    public final DownloadVideoForActVidPlay this$0;

    public DownloadVideoForActVidPlay$7(DownloadVideoForActVidPlay activity) {
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        DownloadVideoForActVidPlay act = this$0;
        act.gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            act.handler.postDelayed(new UiActionRunnable(this, act.volumeLayout, 1), 1000L);
            act.handler.postDelayed(new UiActionRunnable(this, act.brightnessLayout, 1), 1000L);
        }
        return true;
    }
}
