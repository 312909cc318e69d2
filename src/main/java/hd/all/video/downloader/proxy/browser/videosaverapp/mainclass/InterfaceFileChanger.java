package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * Callback for a file whose position changed, giving new and old indexes and its path.
 */
public interface InterfaceFileChanger {
    void onFileMoved(int newIndex, int oldIndex, String filePath);
}
