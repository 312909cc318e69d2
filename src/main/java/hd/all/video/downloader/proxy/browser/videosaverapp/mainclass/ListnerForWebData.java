/*
 * Callback handing over a WebView and a resource URL string to check.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.webkit.WebView;

public interface ListnerForWebData {
    void resourceUrlChecking(WebView webView, String url);
}
