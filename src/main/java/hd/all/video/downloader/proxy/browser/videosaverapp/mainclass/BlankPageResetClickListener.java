package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.view.View;

class BlankPageResetClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainDashBoardActivity activity;

    public BlankPageResetClickListener(MainDashBoardActivity dashBoardActivity, Dialog dialog) {
        this.activity = dashBoardActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Resets the current tab to a blank page: history and cache are cleared, the URL bar is
        // set, the download button is hidden and the default user agent is restored. With no web view,
        // only the dialog closes.
        if (this.activity.getCurrentWebView() != null) {
            this.activity.getCurrentWebView().clearHistory();
            this.activity.getCurrentWebView().clearCache(true);
            this.activity.urlInput.setText("about:blank");
            this.activity.updateReloadButton("about:blank");
            this.activity.getCurrentWebView().requestFocus();
            this.activity.loadUrlInView("about:blank", this.activity.getCurrentWebView());
            this.activity.downloadFab.setVisibility(View.GONE);
            if (!this.activity.getCurrentWebView().getSettings().getUserAgentString().equals(this.activity.userAgent)) {
                this.activity.getCurrentWebView().getSettings().setUserAgentString(this.activity.userAgent);
            }
        }
        this.dialog.dismiss();
    }
}
