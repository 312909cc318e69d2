/*
 * Fills and manages the resolution list on VideoUrlsActivity. onParseResponse adds parsed links to
 * activity.videoInfos and flags the first row as selected. selectLink moves the selection when a
 * row is tapped. onAdstatus hands off to NavigationRunnable on the UI thread. After a successful
 * run, both list methods leave the flagged row's index in selectedIndex.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ListerApiVideoParce;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.NavigationRunnable;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class VideoUrlsCallback implements AdsListnerInterface, VideoResolutionUrlListAdapter.OnItemClickListener, ListerApiVideoParce {
    public final VideoUrlsActivity activity;

    @Override
    public final void selectLink(View v, int pos, String rs) {
        VideoUrlsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // A null view or a position of -1 means no valid row, so the selection is left unchanged.
        if (v == null || pos == -1) {
            return;
        }
        activity.selectedIndex = pos;
        activity.defaultFileName = rs;
        int unselectedpos = -1;
        // Clears the first row found selected before flagging pos. Tapping the row that is already
        // selected clears it and flags it again, so it stays selected and is redrawn.
        for (int y = 0; y < activity.videoInfos.size(); y++) {
            if (activity.videoInfos.get(y).isIs_selected()) {
                unselectedpos = y;
                break;
            }
        }

        if (unselectedpos != -1) {
            activity.videoInfos.get(unselectedpos).setIs_selected(false);
            activity.resolutionAdapter.notifyItemChanged(unselectedpos);
        }
        activity.videoInfos.get(activity.selectedIndex).setIs_selected(true);
        activity.resolutionAdapter.notifyItemChanged(activity.selectedIndex);
    }

    @Override
    public final void onParseResponse(int i, final linkForVideoModel runModel, final ArrayList<linkForVideoModel.VdInfos> videoInformation, String str) {
        VideoUrlsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (i == 0) {
            activity.updateErrorView();
        } else if (i == 1) {
            // While both flags are set, this response only clears unusedFlag and refreshes the
            // error view. runModel is not read and nothing is added.
            if (activity.isFacebookVideo && activity.unusedFlag) {
                activity.unusedFlag = false;
                activity.updateErrorView();
            } else {
                final List<linkForVideoModel.VdInfos> linksLists = runModel.getLinksLists();
                ArrayList<Integer> keptHeights = new ArrayList<>();
                if (linksLists != null && linksLists.size() > 0) {
                    int pos = 0;
                    // Uses the same filter as LinkParseCallback: height 0 is always kept, and each
                    // other height only once, with every kept link put at index 0. Rows already in
                    // videoInfos end up after the new ones.
                    for (int linkIndex = 0; linkIndex < linksLists.size(); linkIndex++) {
                        if (linksLists.get(linkIndex).getN_link_height().intValue() == 0) {
                            activity.videoInfos.add(0, linksLists.get(linkIndex));
                        } else if (!keptHeights.contains(linksLists.get(linkIndex).getN_link_height())) {
                            keptHeights.add(linksLists.get(linkIndex).getN_link_height());
                            activity.videoInfos.add(0, linksLists.get(linkIndex));
                        }
                    }

                    // Every row is cleared and row 0 is selected, because pos stays 0.
                    for (int rowIndex = 0; rowIndex < activity.videoInfos.size(); rowIndex++) {
                        activity.videoInfos.get(rowIndex).setIs_selected(false);
                    }

                    activity.selectedIndex = pos;
                    activity.videoInfos.get(pos).setIs_selected(true);
                    activity.resolutionAdapter.notifyDataSetChanged();
                    activity.unusedFlag = false;

                }
                activity.updateErrorView();
            }
        } else if (i == 2 && videoInformation != null && videoInformation.size() > 0) {
            // New rows are appended, so the selected row 0 is the first row of the whole list, not
            // necessarily a new one. If videoInformation is null or empty, this branch is skipped
            // and the error view is not refreshed.
            activity.videoInfos.addAll(videoInformation);
            for (int rowIndex = 0; rowIndex < activity.videoInfos.size(); rowIndex++) {
                activity.videoInfos.get(rowIndex).setIs_selected(false);
            }
            activity.selectedIndex = 0;
            activity.videoInfos.get(0).setIs_selected(true);
            activity.resolutionAdapter.notifyDataSetChanged();
            activity.unusedFlag = false;
            activity.updateErrorView();
            // The page URL and str are passed on to be logged.
            UtilsClass.sendLogForLocalParse(activity.pageUrl, str);
        }
    }

    public VideoUrlsCallback(VideoUrlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdstatus(int i) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // The status value i is ignored; mode 7 of NavigationRunnable decides what runs next.
        activity.runOnUiThread(new NavigationRunnable(activity, 7));
    }
}
