/*
 * Callback reporting a changed URL with an int, flag and caller tag.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public interface ListenerForLinkChan {
    void notifyUrlChanged(String str, int i, boolean z, String callFrom);
}
