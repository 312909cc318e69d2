package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;

/**
 * Listener of the download started from the link list. On the first progress it counts the
 * download, shows the interstitial and then opens the progress screen (CallbackDispatcher 4).
 */
class VideoUrlsActivity$7 extends DownloadListener {
    public final VideoUrlsActivity this$0;

    public VideoUrlsActivity$7(VideoUrlsActivity videoUrlsActivity) {
        super(videoUrlsActivity);
        this$0 = videoUrlsActivity;
    }

    @Override
    public void onProgress(int i) {
        super.onProgress(i);
        // downloadStarted was reset before the request, so the counter and ad run once on the
        // first progress callback of this download.
        if (!this$0.downloadStarted) {
            this$0.downloadStarted = true;
            int downloadCount = this$0.sharedPreferences.getInt("local_download_count", 0);
            this$0.sharedPreferences.edit().putInt("local_download_count", downloadCount + 1).apply();
            CallbackDispatcher interAdDisplayCallback = new CallbackDispatcher(this, 4);
            S4Class.getInstance().DisplayAd(this$0, false, "video_resolution_download_button", interAdDisplayCallback);
        }
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo) {
        super.onFailed(downloadInfo);
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
        super.onSuccess(downloadInfo);
    }
}
