package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * Callback for a file put into the download folder: status 1 with its new path, or 0 with an
 * empty path; position is the one the caller passed in.
 */
public interface InterfaceFileChanger {
    void onFileMoved(int status, int position, String savedPath);
}
