package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

/**
 * Runs download tasks, at most getMaxDownloadNumber() at once; the others wait in order.
 */
public interface DownloadTaskExecutor {

    void execute(Runnable task);

    int getMaxDownloadNumber();

    /** The name given to the executor's threads. */
    String getName();

    String getTag();
}
