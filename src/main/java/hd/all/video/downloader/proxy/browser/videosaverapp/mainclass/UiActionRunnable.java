/*
 * Runs one of nine actions chosen by type, each casting target and argument to the pair its case
 * expects. Cases 0, 1 and 3 first check that the activity is not finishing, then hand a further
 * runnable to its UI thread. Cases 2, 4 and 5 open VideoUrlsActivity for a browsed page or a
 * pasted link, using request code 1591 or 8845, and case 7 opens the downloaded-video player. Case
 * 6 switches the dashboard between its home page and its browsing layout depending on the URL
 * string. The default case dismisses a dialog only while the fragment's activity is alive.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listeners.ImageHideRunnable;

public final class UiActionRunnable implements Runnable {
    // Selects which action run() performs
    public final int type;
    public final Object target;
    /**
     * Its real type follows type: an ImageView for 0 and 3, a View for 1, a String for 2, 6 and 7,
     * a list for 4 and 5, and a Dialog otherwise.
     */
    public final Object argument;

    public UiActionRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DownloadVideoForActVidPlay.PlayerGestureListener touchListener = (DownloadVideoForActVidPlay.PlayerGestureListener) this.target;
                ImageView imageView = (ImageView) this.argument;
                // Skipped while the activity is finishing, so no new work is handed to a closing
                // screen.
                if (!touchListener.activity.isFinishing()) {
                    touchListener.activity.runOnUiThread(new ImageHideRunnable(imageView, 0));
                    break;
                }
                break;
            case 1:
                DownloadVideoForActVidPlay.PlayerTouchListener seekListener = (DownloadVideoForActVidPlay.PlayerTouchListener) this.target;
                View view = (View) this.argument;
                if (!seekListener.activity.isFinishing()) {
                    // NavigationRunnable code 0 sets this view to GONE.
                    seekListener.activity.runOnUiThread(new NavigationRunnable(view, 0));
                    break;
                }
                break;
            case 2:
                DownloadFabClickListener clickListener = (DownloadFabClickListener) this.target;
                String str = (String) this.argument;
                // The current WebView, if there is one, is paused before leaving, so its page work
                // stops while VideoUrlsActivity is in front.
                if (clickListener.activity.getCurrentWebView() != null) {
                    clickListener.activity.getCurrentWebView().onPause();
                }
                Intent intent = new Intent(clickListener.activity, VideoUrlsActivity.class);
                // The extras carry the page URL, the title passed in argument, and the source tag
                // "natural". Request code 1591 identifies this launch when the result comes back.
                intent.putExtra("d_url", clickListener.activity.currentUrl);
                intent.putExtra("d_title", str);
                intent.putExtra("type_", "natural");
                clickListener.activity.startActivityForResult(intent, 1591);
                break;
            case 3:
                DownloadVideoForActVidPlay downloadVideoForActVidPlay = (DownloadVideoForActVidPlay) this.target;
                ImageView playerImage = (ImageView) this.argument;
                if (!downloadVideoForActVidPlay.isFinishing()) {
                    downloadVideoForActVidPlay.runOnUiThread(new ImageHideRunnable(playerImage, 1));
                    break;
                }
                break;
            case 4:
                LinkToDownloadVideoAct linkToDownloadVideoAct = (LinkToDownloadVideoAct) this.target;
                CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.argument;
                Intent intent2 = new Intent(linkToDownloadVideoAct, VideoUrlsActivity.class);
                intent2.putExtra("d_url", linkToDownloadVideoAct.linkText);
                // Only the first entry's title is used, so the list must hold at least one item,
                // or get(0) throws IndexOutOfBoundsException.
                intent2.putExtra("d_title", ((linkForVideoModel.VdInfos) copyOnWriteArrayList.get(0)).getN_link_title());
                intent2.putExtra("type_", "paste_link");
                linkToDownloadVideoAct.startActivityForResult(intent2, 8845);
                break;
            case 5:
                LinkToDownloadVideoAct pasteLinkActivity = (LinkToDownloadVideoAct) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                Intent intent3 = new Intent(pasteLinkActivity, VideoUrlsActivity.class);
                intent3.putExtra("d_url", pasteLinkActivity.linkText);
                // Same as case 4 but for an ArrayList. Both use request code 8845 and type_
                // "paste_link".
                intent3.putExtra("d_title", ((linkForVideoModel.VdInfos) arrayList.get(0)).getN_link_title());
                intent3.putExtra("type_", "paste_link");
                pasteLinkActivity.startActivityForResult(intent3, 8845);
                break;
            case 6:
                MainDashBoardActivity mainDashBoardActivity = (MainDashBoardActivity) this.target;
                String str2 = (String) this.argument;
                if (str2.equals("about:blank")) {
                    mainDashBoardActivity.ShowBigNativeAd();
                    mainDashBoardActivity.homepageLayout.setVisibility(View.VISIBLE);
                    mainDashBoardActivity.mainLayout.setVisibility(View.GONE);
                    mainDashBoardActivity.homepageScroll.setVisibility(View.VISIBLE);
                    // The toggle row shows only when the proxy flag is 1.
                    if (mainDashBoardActivity.proxyEnabled == 1) {
                        mainDashBoardActivity.topEnableViews.setVisibility(View.VISIBLE);
                    } else {
                        mainDashBoardActivity.topEnableViews.setVisibility(View.GONE);
                    }
                    mainDashBoardActivity.searchLayout.setVisibility(View.VISIBLE);
                    mainDashBoardActivity.headerText.setVisibility(View.VISIBLE);
                    mainDashBoardActivity.updateHomeRatingButtons();
                    mainDashBoardActivity.urlInput.setVisibility(View.GONE);
                } else if (str2.startsWith("http") || str2.startsWith("https")) {
                    mainDashBoardActivity.hideAd();
                    mainDashBoardActivity.homepageLayout.setVisibility(View.GONE);
                    mainDashBoardActivity.homepageScroll.setVisibility(View.GONE);
                    mainDashBoardActivity.topEnableViews.setVisibility(View.GONE);
                    mainDashBoardActivity.mainLayout.setVisibility(View.VISIBLE);
                    mainDashBoardActivity.searchLayout.setVisibility(View.GONE);
                    mainDashBoardActivity.urlInput.setVisibility(View.VISIBLE);
                    mainDashBoardActivity.headerText.setVisibility(View.GONE);
                    mainDashBoardActivity.showHomeControls();
                    mainDashBoardActivity.checkLinkisValid(str2, false);
                    break;
                }
                break;
            case 7:
                VideoProgressFragment videoProgressFragment = (VideoProgressFragment) this.target;
                String str3 = (String) this.argument;
                // The intent carries the string passed in as filePath, an empty fileName and type_
                // "download".
                Intent intent4 = new Intent(videoProgressFragment.getActivity(), DownloadVideoForActVidPlay.class);
                intent4.putExtra("filePath", str3);
                intent4.putExtra("type_", "download");
                intent4.putExtra("fileName", "");
                videoProgressFragment.startActivity(intent4);
                break;
            default:
                VideoProgressFragment hostFragment = (VideoProgressFragment) this.target;
                Dialog dialog = (Dialog) this.argument;
                // Dismisses only when the activity exists, is not finishing and the dialog is
                // still showing, so a late run does not touch a dialog whose window is gone.
                if (hostFragment.getActivity() != null && !hostFragment.getActivity().isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                    break;
                }
                break;
        }
    }
}
