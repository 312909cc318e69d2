/*
 * Hides the video player's controls when run: it asks the listener's activity to hide its
 * controls, hides the four given views and shows the image view. While the activity is finishing,
 * nothing is changed.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;
import android.widget.ImageView;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay.PlayerGestureListener;

public final class HideViewsRunnable implements Runnable {
    public final PlayerGestureListener listener;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final ImageView imageView;

    public HideViewsRunnable(PlayerGestureListener listener, View firstView, View secondView, View thirdView, View fourthView, ImageView imageView) {
        this.listener = listener;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Checked first because this runs as a posted task and may arrive after the activity has
        // started closing. In that case the views are left as they were.
        if (!listener.activity.isFinishing()) {
            listener.activity.hideControls();
            // The first two views use INVISIBLE so they keep their layout space; the next two
            // use GONE and collapse.
            firstView.setVisibility(View.INVISIBLE);
            secondView.setVisibility(View.INVISIBLE);
            thirdView.setVisibility(View.GONE);
            fourthView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
