package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool of getMaxDownloadNumber() threads named after getName(). It is made on the first
 * task, so that the overridden values are read once the subclass is complete.
 */
public abstract class SimpleDownloadTaskExecutor implements DownloadTaskExecutor {

    public ExecutorService executorService;

    public SimpleDownloadTaskExecutor() {
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (executorService == null) {
            AtomicInteger count = new AtomicInteger();
            ThreadPoolExecutor pool = new ThreadPoolExecutor(getMaxDownloadNumber(), getMaxDownloadNumber(),
                    60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    runnable -> new Thread(runnable, getName() + "-" + count.incrementAndGet()));
            pool.allowCoreThreadTimeOut(true);
            executorService = pool;
        }
        executorService.execute(task);
    }
}
