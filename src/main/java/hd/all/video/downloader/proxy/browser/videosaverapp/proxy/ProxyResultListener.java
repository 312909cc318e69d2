package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

/**
 * The callback a DelayedProxyTask reports to once the WebView's proxy is set or cleared; the task
 * hands the result to the ProxyResultCallback behind it.
 */
public interface ProxyResultListener {
}
