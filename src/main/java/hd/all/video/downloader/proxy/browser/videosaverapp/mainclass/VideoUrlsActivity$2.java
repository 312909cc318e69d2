package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.DialogInterface;

/**
 * Dismiss listener that does nothing.
 */
class VideoUrlsActivity$2 implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    public VideoUrlsActivity$2() {
    }
}
