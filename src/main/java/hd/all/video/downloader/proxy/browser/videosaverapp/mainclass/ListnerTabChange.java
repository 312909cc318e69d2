/*
 * Callback reporting a tab change, with a string and its source tag.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public interface ListnerTabChange {
    void notifyTabChanged(String str, String from);
}
