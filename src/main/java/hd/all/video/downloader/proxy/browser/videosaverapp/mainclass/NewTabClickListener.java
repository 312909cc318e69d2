package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

class NewTabClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainDashBoardActivity activity;

    public NewTabClickListener(MainDashBoardActivity dashBoardActivity, Dialog dialog) {
        this.activity = dashBoardActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        S4Class.getInstance().countManager();
        this.activity.openUrlInNewTab("");
        // The last index of tabs is taken as the tab openUrlInNewTab just created, so this relies on
        // new tabs being appended at the end.
        this.activity.switchToTab(this.activity.tabs.size() - 1);
        this.dialog.dismiss();
    }
}
