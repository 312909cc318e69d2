/*
 * Callback reporting a changed URL with the page title, the tab id and whether the history changed.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public interface ListenerForLinkChan {
    void notifyUrlChanged(String title, int tabId, boolean historyChanged, String url);
}
