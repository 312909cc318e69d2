package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

/**
 * Storage permission result of the download button: a grant starts the download on the UI thread
 * (NavigationRunnable 3), a denial does nothing.
 */
class VideoUrlsActivity$1 implements PermissionListener {
    public final VideoUrlsActivity this$0;

    public VideoUrlsActivity$1(VideoUrlsActivity videoUrlsActivity) {
        this$0 = videoUrlsActivity;
    }

    @Override
    public void onPermissionGranted() {
        if (!this$0.isFinishing()) {
            this$0.runOnUiThread(new NavigationRunnable(this, 3));
        }
    }

    @Override
    public void onPermissionDenied(List<String> list) {
    }
}
