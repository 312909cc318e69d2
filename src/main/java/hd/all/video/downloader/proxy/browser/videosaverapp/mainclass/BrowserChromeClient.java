/*
 * Turns page events from the dashboard's web views into browser UI changes on
 * MainDashBoardActivity. Load progress moves the shared progress bar and, at completion, hides it
 * and swaps the reload/cancel button. Titles and icons update the current tab and its cached page
 * snapshot. File inputs open a system chooser, with the page's callback parked in the activity's
 * fileUploadCallback for the result of request 1. Full-screen page views replace the main layout
 * until hidden. Loading state and file chooser state are activity fields written here directly, so
 * the activity owns that shared state.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

class BrowserChromeClient extends WebChromeClient {
    public final MainDashBoardActivity activity;
    public final ProgressBar progressBar;
    /**
     * customView and customViewCallback keep the full-screen view and its callback from
     * onShowCustomView until onHideCustomView uses them to remove the view and notify the page.
     */
    public View customView;
    public CustomViewCallback customViewCallback;

    public BrowserChromeClient(MainDashBoardActivity dashBoardActivity, ProgressBar progressBar) {
        this.activity = dashBoardActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        MainDashBoardActivity.applyViewportScript(this.activity, webView);
        // At 100 the bar is hidden and the page marked loaded. The reload icon returns only when
        // the homepage is gone; otherwise the button is hidden.
        if (i == 100) {
            this.progressBar.setVisibility(View.GONE);
            this.activity.isPageLoading = false;
            // 8 is the value of View.GONE, so this branch runs only when the homepage layout is
            // fully gone.
            if (this.activity.homepageLayout.getVisibility() == 8) {
                this.activity.reloadCancelButton.setImageResource(R.drawable.ic_reload_view_data);
            } else {
                this.activity.reloadCancelButton.setVisibility(View.GONE);
            }
            // Returning here skips setProgress for 100, since the bar is already hidden.
            return;
        }
        this.progressBar.setProgress(i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (this.activity.getCurrentTab() != null) {
            // A null or empty title leaves the tab's previous title in place, yet the snapshot
            // below is still cached with that same value.
            if (!(str == null || str.isEmpty())) {
                this.activity.getCurrentTab().title = str;
            }
            if (!(webView == null || webView.getUrl() == null)) {
                MainDashBoardActivity.cachePageSnapshot(this.activity, str, webView.getUrl(), webView.getFavicon());
            }
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
        if (webView != null && webView.getUrl() != null) {
            // Icon updates pass an empty title, so only the URL and bitmap carry new data in this
            // call.
            MainDashBoardActivity.cachePageSnapshot(this.activity, "", webView.getUrl(), bitmap);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // A chooser request that still holds a callback is answered with null before being
        // replaced, so WebView is not left waiting on it.
        if (this.activity.fileUploadCallback != null) {
            this.activity.fileUploadCallback.onReceiveValue(null);
        }
        // fileChooserReady records whether the page's type filter was kept. Results arrive under
        // request code 1.
        this.activity.fileUploadCallback = valueCallback;
        Intent createIntent = fileChooserParams.createIntent();
        try {
            this.activity.fileChooserReady = true;
            this.activity.startActivityForResult(createIntent, 1);
            // Returning true tells WebView the callback will be answered later; the failure path
            // clears the stored callback and returns false instead.
            return true;
        } catch (Exception e) {
            // Retry with any file type when the original chooser cannot be opened
            createIntent.setType("*/*");
            try {
                this.activity.fileChooserReady = false;
                this.activity.startActivityForResult(createIntent, 1);
                return true;
            } catch (Exception e2) {
                UtilsClass.showToastMsg(this.activity.getResources().getString(R.string.cant_open_file_chooser), this.activity, false);
                this.activity.fileUploadCallback = null;
                return false;
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so WebView does not log page
        // console output.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // The main layout is hidden and the page's view fills the window; onHideCustomView
        // removes that view, shows the layout again and tells the page through the kept callback.
        this.activity.findViewById(R.id.main_layout).setVisibility(View.INVISIBLE);
        this.customView = view;
        this.customViewCallback = customViewCallback;
        ((ViewGroup) this.activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        this.activity.findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
        ((ViewGroup) this.activity.getWindow().getDecorView()).removeView(this.customView);
        this.customViewCallback.onCustomViewHidden();
    }
}
