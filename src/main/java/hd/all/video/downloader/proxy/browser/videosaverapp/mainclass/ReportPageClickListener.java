package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

class ReportPageClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainDashBoardActivity activity;

    public ReportPageClickListener(MainDashBoardActivity dashBoardActivity, Dialog dialog) {
        this.activity = dashBoardActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before leaving, and the feedback screen receives the current page's
        // host as the "page_url" extra.
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, MailByAppFeedback.class);
        intent.putExtra("page_url", UtilsClass.getHost(this.activity.currentUrl));
        this.activity.startActivity(intent);
    }
}
