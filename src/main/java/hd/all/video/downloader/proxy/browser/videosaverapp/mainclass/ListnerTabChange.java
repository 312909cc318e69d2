/*
 * Callback reporting a tab change, with the tab's URL and a source tag.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public interface ListnerTabChange {
    void notifyTabChanged(String url, String from);
}
