/*
 * Connects dashboard events to MainDashBoardActivity through one object. Ad-status callbacks post
 * a MainDashActionRunnable chosen by type, a WorkInfo observer reacts once the ad-block list has
 * been updated, and a picked search suggestion is written into the URL field. The ad-status
 * mapping renumbers the codes: type 1 posts action 3, 2 posts 1, 3 posts 0, 4 posts 4, and
 * anything else posts 5.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

public final class SearchCommitObserver implements MainDashBoardActivity.SearchAutocompleteAdapter.OnSearchCommitListener, AdsListnerInterface, Observer {
    // Selects which action onAdstatus() posts
    public final int type;
    public final MainDashBoardActivity activity;

    public SearchCommitObserver(MainDashBoardActivity mainDashBoardActivity, int i) {
        this.type = i;
        this.activity = mainDashBoardActivity;
    }

    @Override // hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface
    public final void onAdstatus(int i) {
        // The status value is never read; only the type chosen at construction decides the action.
        switch (this.type) {
            case 1:
                activity.runOnUiThread(new MainDashActionRunnable(activity, 3));
                break;
            case 2:
                activity.runOnUiThread(new MainDashActionRunnable(activity, 1));
                break;
            case 3:
                activity.runOnUiThread(new MainDashActionRunnable(activity, 0));
                break;
            case 4:
                activity.runOnUiThread(new MainDashActionRunnable(activity, 4));
                break;
            default:
                activity.runOnUiThread(new MainDashActionRunnable(activity, 5));
                break;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        WorkInfo workInfo = (WorkInfo) obj;
        MainDashBoardActivity mainDashBoardActivity = this.activity;
        // The static flag is cleared before the work starts, so later WorkInfo changes do nothing
        // until it is set again. The workInfo value itself is not read. Action 6 runs on the new
        // thread and reposts action 7, which calls handleWorkFinished on the UI thread.
        if (S4Class.adBlockListUpdated) {
            S4Class.adBlockListUpdated = false;
            mainDashBoardActivity.workCompleted = true;
            new Thread(new MainDashActionRunnable(mainDashBoardActivity, 6)).start();
        }
    }

    @Override // hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity.SearchAutocompleteAdapter.OnSearchCommitListener
    public final void applySearchText(String str) {
        MainDashBoardActivity mainDashBoardActivity = this.activity;
        mainDashBoardActivity.urlInput.setText(str);
        mainDashBoardActivity.updateReloadButton(str);
        // Puts the cursor after the last character; for example, "abc" gives selection 3.
        mainDashBoardActivity.urlInput.setSelection(str.length());
    }
}
