package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

/**
 * Told the new level each time a SoundView's level changes.
 */
public interface SoundProgressChangeListner {
    void onchange(int level);
}
