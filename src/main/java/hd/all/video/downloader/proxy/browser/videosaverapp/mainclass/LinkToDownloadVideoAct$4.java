package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.gun0912.tedpermission.PermissionListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.List;

/**
 * Storage permission result of the paste screen's downloads icon (API 29 and below): a grant shows
 * the ad, then opens the finished downloads (CallbackDispatcher 2).
 */
class LinkToDownloadVideoAct$4 implements PermissionListener {
    public final LinkToDownloadVideoAct activity;

    public LinkToDownloadVideoAct$4(LinkToDownloadVideoAct linkToDownloadVideoAct) {
        activity = linkToDownloadVideoAct;
    }

    @Override
    public void onPermissionGranted() {
        S4Class.getInstance().DisplayAd(activity, false, "past_link_downloaded_videos", new CallbackDispatcher(this, 2));
    }

    // A denial does nothing here; the user sees only the rationale and denied texts set on the
    // TedPermission builder.
    @Override
    public void onPermissionDenied(List<String> list) {
    }
}
