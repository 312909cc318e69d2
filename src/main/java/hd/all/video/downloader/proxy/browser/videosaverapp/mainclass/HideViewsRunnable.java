package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the player controls and overlays while showing the image view, unless the player activity
 * is finishing.
 */
public final class HideViewsRunnable implements Runnable {
    public final DownloadVideoForActVidPlay$6 listener;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final ImageView imageView;

    public HideViewsRunnable(DownloadVideoForActVidPlay$6 listener, View view, View view2, View view3, View view4, ImageView imageView) {
        this.listener = listener;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadVideoForActVidPlay$6 touchListener = this.listener;
        View view = this.firstView;
        View view2 = this.secondView;
        View view3 = this.thirdView;
        View view4 = this.fourthView;
        ImageView imageView = this.imageView;
        if (!touchListener.this$0.isFinishing()) {
            DownloadVideoForActVidPlay downloadVideoForActVidPlay = touchListener.this$0;
            boolean flag = DownloadVideoForActVidPlay.playerFlag;
            downloadVideoForActVidPlay.hideControls();
            // The first two views use INVISIBLE (4) so they keep their layout space; the next two
            // use GONE (8) and collapse.
            view.setVisibility(4);
            view2.setVisibility(4);
            view3.setVisibility(8);
            view4.setVisibility(8);
            imageView.setVisibility(0);
        }
    }
}
