/*
 * Handles the two results of the paste-link flow on LinkToDownloadVideoAct: the ad status and the
 * link parse response. onAdstatus posts a LinkDownloadRunnable to the UI thread. onParseResponse
 * filters the parsed links and caches them in MainDashBoardActivity.videoLinkCache under
 * activity.linkText, then hides the progress and error views. It then shows an ad whose
 * DashboardCallback receives the list. Each parse outcome handled here clears
 * activity.linkChecked, the flag LinkPasteClickListener sets to block a second check while one is
 * running.
 */
package app.listeners;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DashboardCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ListerApiVideoParce;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkParseCallback implements AdsListnerInterface, ListerApiVideoParce {
    /**
     * Only onAdstatus reads this; onParseResponse behaves the same for every mode.
     */
    public final int mode;
    public final LinkToDownloadVideoAct activity;

    public LinkParseCallback(LinkToDownloadVideoAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdstatus(int i) {
        // Mode 0 closes the screen through LinkDownloadRunnable mode 0, and all other modes open
        // the finished-downloads screen through mode 1. The status value i is not read.
        switch (mode){
            default:
                LinkToDownloadVideoAct activity = this.activity;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new LinkDownloadRunnable(activity,1));
                return;
            case 0:
                activity = this.activity;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new LinkDownloadRunnable(activity,0));
                return;
        }
    }

    /**
     * i is the outcome: 0 means failure, 1 means a parsed model in runModel, and 2 means a ready
     * list in videoInformation. Any other value changes nothing, including linkChecked.
     */
    @Override
    public final void onParseResponse(int i, final linkForVideoModel runModel, final ArrayList<linkForVideoModel.VdInfos> videoInformation, final String str) {
        LinkToDownloadVideoAct activity = this.activity;
        Objects.requireNonNull(activity);
        // Failure shows the error view and clears linkChecked, so the paste button can start a new
        // check.
        if (i == 0) {
            activity.linkChecked = false;
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.checkLayout.setVisibility(View.GONE);
        } else if (i == 1) {
            if (runModel != null) {
                final List<linkForVideoModel.VdInfos> linksLists = runModel.getLinksLists();
                ArrayList<Integer> keptHeights = new ArrayList<>();
                final CopyOnWriteArrayList<linkForVideoModel.VdInfos> downloadLinksLists = new CopyOnWriteArrayList<>();
                // A null model, an absent or empty list, or a filter that keeps nothing all end
                // the same way: the error view is shown and the progress view hidden.
                if (linksLists != null && linksLists.size() > 0) {
                    // Keeps every link of height 0 and only the first link of each other height.
                    // Each kept link is inserted at the front, so the result is in reverse order.
                    // For heights 360, 720, 360, 0 it keeps 360, 720 and 0, and the list ends as
                    // 0, 720, 360.
                    for (int linkIndex = 0; linkIndex < linksLists.size(); linkIndex++) {
                        if (linksLists.get(linkIndex).getN_link_height().intValue() == 0) {
                            downloadLinksLists.add(0, linksLists.get(linkIndex));
                        } else if (!keptHeights.contains(linksLists.get(linkIndex).getN_link_height())) {
                            keptHeights.add(linksLists.get(linkIndex).getN_link_height());
                            downloadLinksLists.add(0, linksLists.get(linkIndex));
                        }
                    }
                    // The filtered list is cached under the pasted link before the ad is shown.
                    // With no network it stays cached, the check ends and a toast appears.
                    if (downloadLinksLists.size() > 0) {
                        MainDashBoardActivity.videoLinkCache.put(activity.linkText,downloadLinksLists);
                        if (UtilsClass.isNetworkAvailable(activity)) {
                            activity.checkLayout.setVisibility(View.GONE);
                            activity.errorLayout.setVisibility(View.GONE);
                            // The second argument is true only when downloadAdInterval equals 1.
                            // DashboardCallback mode 1 receives the filtered list.
                            S4Class.getInstance().DisplayAd(activity, activity.downloadAdInterval == 1, "past_link_download_button", new DashboardCallback(activity, downloadLinksLists, 1));
                        } else {
                            activity.checkLayout.setVisibility(View.GONE);
                            UtilsClass.showToastMsg(activity.getString(R.string.no_internet), activity, true);
                        }
                    } else {
                        activity.errorLayout.setVisibility(View.VISIBLE);
                        activity.checkLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.checkLayout.setVisibility(View.GONE);
                }
            } else {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.checkLayout.setVisibility(View.GONE);
            }
            activity.linkChecked = false;
        } else if (i == 2) {
            if (videoInformation != null && videoInformation.size() > 0) {
                // The cache gets a copy of videoInformation, while the DashboardCallback below
                // receives the original list.
                final CopyOnWriteArrayList<linkForVideoModel.VdInfos> downloadLinksLists = new CopyOnWriteArrayList<>(videoInformation);
                MainDashBoardActivity.videoLinkCache.put(activity.linkText,downloadLinksLists);
                if (UtilsClass.isNetworkAvailable(activity)) {
                    activity.checkLayout.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.GONE);
                    S4Class.getInstance().DisplayAd(activity,  activity.downloadAdInterval == 1, "past_link_download_button", new DashboardCallback(activity,videoInformation, 2));
                } else {
                    activity.checkLayout.setVisibility(View.GONE);
                    UtilsClass.showToastMsg(activity.getString(R.string.no_internet), activity, true);
                }
            } else {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.checkLayout.setVisibility(View.GONE);
            }
            // This is cleared even when the list was empty, so a failed check never leaves the
            // guard set.
            activity.linkChecked = false;
        }
    }
}
