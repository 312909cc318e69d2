package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Iterator;

import app.listeners.SslDialogClickListener;

class BrowserWebViewClient extends WebViewClient {
    public static final int NO_ERROR = 0;
    public final MainDashBoardActivity activity;
    public final ProgressBar progressBar;
    /**
     * URL of the most recent main-frame request, empty at first; later subresource requests are
     * judged by the ad blocker against it.
     */
    public String mainFrameUrl = "";
    /**
     * One zero-length stream is shared by every blocked response, so each of them has an empty
     * body.
     */
    public final ByteArrayInputStream emptyStream = new ByteArrayInputStream(new byte[0]);
    /**
     * Title from the last page start or finish, falling back to the URL when empty;
     * doUpdateVisitedHistory reuses whatever value was left here.
     */
    public String pageTitle;
    public final String[] sslErrorMessages;

    public BrowserWebViewClient(MainDashBoardActivity dashBoardActivity, ProgressBar progressBar) {
        this.activity = dashBoardActivity;
        this.progressBar = progressBar;
        // The array is indexed by SslError's primary error code, so its order matters: 0 not yet
        // valid, 1 expired, 2 hostname mismatch, 3 untrusted, 4 invalid date, 5 generic.
        this.sslErrorMessages = new String[]{dashBoardActivity.getResources().getString(R.string.not_valid), dashBoardActivity.getResources().getString(R.string.expired), dashBoardActivity.getResources().getString(R.string.hostname), dashBoardActivity.getResources().getString(R.string.untrusted), dashBoardActivity.getResources().getString(R.string.invalide_date), dashBoardActivity.getResources().getString(R.string.unknown_error)};
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.activity.currentUrl = str;
        this.pageTitle = webView.getTitle();
        if (TextUtils.isEmpty(this.pageTitle)) {
            this.pageTitle = str;
        } else if (str.equals(this.activity.currentUrl)) {
            Iterator it = this.activity.tabListeners.iterator();
            while (it.hasNext()) {
                ((ListenerForLinkChan) it.next()).notifyUrlChanged(this.pageTitle, this.activity.getCurrentTab().tabId, false, str);
            }
        }
        // Loading stays true and the icon stays the close drawable until BrowserChromeClient sees
        // progress 100.
        this.activity.isPageLoading = true;
        this.activity.reloadCancelButton.setImageResource(R.drawable.ic_close_drawable_24dp);
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.VISIBLE);
        // Only the visible tab's web view changes the URL bar; any other web view still resets the
        // shared progress bar above.
        if (webView == this.activity.getCurrentWebView()) {
            this.activity.urlInput.setText(str);
            this.activity.updateReloadButton(str);
            // Cursor at 0 shows the start of long URLs, and onPageFinished later treats this zero
            // selection as the untouched state.
            this.activity.urlInput.setSelection(0);
            webView.requestFocus();
        }
        MainDashBoardActivity.applyViewportScript(this.activity, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String str2 = ";S.browser_fallback_url=";
        if (str.startsWith("fb://")) {
            return true;
        }
        if (!str.startsWith("intent://")) {
            // Every other non-intent scheme, http and https included, is left to WebView to load
            // as usual.
            return false;
        }
        // Load the fallback URL embedded in an intent:// link
        int indexOf = str.indexOf(str2);
        if (indexOf != -1) {
            // Example: the 24-character marker found at 10 puts the value start at 34; with the
            // next ';' at 60 the text from 34 to 59 is percent-decoded, checked and loaded.
            indexOf += str2.length();
            int fallbackEnd = str.indexOf(';', indexOf);
            // A missing closing ';', an empty value or one that is not an http/https address
            // leaves the intent link to WebView.
            if (!(fallbackEnd == -1 || fallbackEnd == indexOf) && URLUtil.isNetworkUrl(Uri.decode(str.substring(indexOf, fallbackEnd)))) {
                webView.loadUrl(Uri.decode(str.substring(indexOf, fallbackEnd)));
                return true;
            }
        }
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        super.doUpdateVisitedHistory(webView, str, z);
        this.activity.currentUrl = str;
        // Unlike page start and finish, this notifies the activity itself with the third argument
        // true, always under the current tab's id whichever web view reported.
        this.activity.notifyUrlChanged(this.pageTitle, this.activity.getCurrentTab().tabId, true, str);
        this.activity.urlInput.setText(str);
        this.activity.updateReloadButton(str);
        this.activity.urlInput.setSelection(0);
        webView.requestFocus();
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        this.pageTitle = webView.getTitle();
        if (TextUtils.isEmpty(this.pageTitle)) {
            this.pageTitle = str;
        }
        Iterator it = this.activity.tabListeners.iterator();
        while (it.hasNext()) {
            ((ListenerForLinkChan) it.next()).notifyUrlChanged(this.pageTitle, this.activity.getCurrentTab().tabId, false, str);
        }
        if (webView == this.activity.getCurrentWebView()) {
            // Focus returns to the page only when the URL bar shows this page's URL with the
            // cursor at 0, so text typed or selected in the bar keeps its focus.
            if (this.activity.urlInput.getSelectionStart() == 0 && this.activity.urlInput.getSelectionEnd() == 0 && this.activity.urlInput.getText().toString().equals(webView.getUrl())) {
                webView.requestFocus();
            }
        }
        MainDashBoardActivity.applyViewportScript(this.activity, webView);
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        // Every resource URL the web view loads is passed to each web data listener in list order.
        Iterator it = this.activity.webDataListeners.iterator();
        while (it.hasNext()) {
            ((ListnerForWebData) it.next()).resourceUrlChecking(webView, str);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // With no ad blocker, every request takes the default path and mainFrameUrl is never
        // updated.
        if (this.activity.adBlocker != null) {
            if (webResourceRequest.isForMainFrame()) {
                // Only main-frame requests reset mainFrameUrl; each later subresource is checked
                // against the page that loaded last.
                this.mainFrameUrl = webResourceRequest.getUrl().toString();
            }
            if (this.activity.adBlocker.shouldBlock(webResourceRequest.getUrl(), this.mainFrameUrl)) {
                // A blocked request gets this empty text/plain response in place of a network
                // fetch.
                return new WebResourceResponse("text/plain", "UTF-8", this.emptyStream);
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        // While the proxy is active, the stored proxy username and password answer every auth
        // challenge with no dialog, whatever host asked.
        if (this.activity.proxyActive) {
            httpAuthHandler.proceed(this.activity.proxyUsername, this.activity.proxyPassword);
            return;
        }
        // Otherwise a non-cancelable login dialog titled with the host opens; its two listeners
        // differ only in the second argument, 0 for OK and 1 for Cancel.
        new AlertDialog.Builder(this.activity).setTitle(str).setView(R.layout.layout_login_password_large).setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.ok), new HttpAuthClickListener(httpAuthHandler, 0)).setNegativeButton(this.activity.getResources().getString(R.string.cancel), new HttpAuthClickListener(httpAuthHandler, 1)).show();
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // A destroyed or finishing activity gets no dialog, and the handler receives neither
        // proceed nor cancel here.
        if (this.activity.isDestroyed() || this.activity.isFinishing()) {
            return;
        }
        try {
            // If already on the UI thread, runOnUiThread runs the body at once, so the catch also
            // covers building the dialog; otherwise it covers only the posting.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int primaryError = sslError.getPrimaryError();
                    String errorMessage;
                    // Codes outside the array fall back to a built message: code 1 picks the
                    // second entry, while code 7 shows "Unknown error 7".
                    if (primaryError >= 0 && primaryError < sslErrorMessages.length) {
                        errorMessage = sslErrorMessages[primaryError];
                    } else {
                        errorMessage = "Unknown error " + primaryError;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Insecure connection");
                    String url = sslError.getUrl();
                    SslCertificate certificate = sslError.getCertificate();
                    String certificateInfo;
                    // With no certificate, certificateInfo stays null and the %s in the final
                    // message prints the word null.
                    if (certificate == null) {
                        certificateInfo = null;
                    } else {
                        certificateInfo = "";
                        SslCertificate.DName issuedTo = certificate.getIssuedTo();
                        if (issuedTo != null) {
                            certificateInfo = certificateInfo + "Issued to: " + issuedTo.getDName() + "\n";
                        }
                        SslCertificate.DName issuedBy = certificate.getIssuedBy();
                        if (issuedBy != null) {
                            certificateInfo = certificateInfo + "Issued by: " + issuedBy.getDName() + "\n";
                        }
                        Date validNotBeforeDate = certificate.getValidNotBeforeDate();
                        if (validNotBeforeDate != null) {
                            // %tF, %tT and %tz print the date as year-month-day, the time as
                            // hours:minutes:seconds and the zone offset, all from one Date.
                            certificateInfo = certificateInfo + String.format("Issued on: %tF %tT %tz\n", validNotBeforeDate,
                                    validNotBeforeDate, validNotBeforeDate);
                        }
                        Date validNotAfterDate = certificate.getValidNotAfterDate();
                        if (validNotAfterDate != null) {
                            certificateInfo = certificateInfo + String.format("Expires on: %tF %tT %tz\n", validNotAfterDate,
                                    validNotAfterDate, validNotAfterDate);
                        }
                    }
                    // Proceed and Cancel both hand the error handler to SslDialogClickListener,
                    // told apart by 0 and 1.
                    builder.setMessage(String.format("Error: %s\nURL: %s\n\nCertificate:\n%s", errorMessage, url, certificateInfo))
                            .setPositiveButton("Proceed", new SslDialogClickListener(sslErrorHandler, 0))
                            .setNegativeButton("Cancel", new SslDialogClickListener(sslErrorHandler, 1))
                            .show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
