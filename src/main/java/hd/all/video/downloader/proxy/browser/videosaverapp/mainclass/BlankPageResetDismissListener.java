/*
 * Nothing is done when the dashboard has no current web view. Otherwise the steps are those of
 * BlankPageResetClickListener's click, minus the dismiss call, because this listener runs once the
 * dialog is already gone.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.DialogInterface;
import android.view.View;

/**
 * Runs the same blank-page reset whenever the dialog is dismissed, however that happens, but never
 * closes anything itself.
 */
class BlankPageResetDismissListener implements DialogInterface.OnDismissListener {
    public final MainDashBoardActivity activity;

    public BlankPageResetDismissListener(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.getCurrentWebView() != null) {
            this.activity.getCurrentWebView().clearHistory();
            // Passing true removes the cached disk files as well, not only the in-memory cache.
            this.activity.getCurrentWebView().clearCache(true);
            this.activity.urlInput.setText("about:blank");
            this.activity.updateReloadButton("about:blank");
            this.activity.getCurrentWebView().requestFocus();
            this.activity.loadUrlInView("about:blank", this.activity.getCurrentWebView());
            this.activity.downloadFab.setVisibility(View.GONE);
            // The user agent is written only when it differs from the activity's userAgent.
            if (!this.activity.getCurrentWebView().getSettings().getUserAgentString().equals(this.activity.userAgent)) {
                this.activity.getCurrentWebView().getSettings().setUserAgentString(this.activity.userAgent);
            }
        }
    }
}
