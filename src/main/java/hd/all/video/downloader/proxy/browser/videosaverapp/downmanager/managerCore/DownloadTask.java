/*
 * Runs one download and keeps its DownloadInfo in step. run sets RUNNING and calls download until
 * it succeeds, is paused or runs out of retries; it then sets the end status and reports it
 * through changed, which saves the record and dispatches to listeners. download probes the server,
 * runs one thread per part through downloadPart and merges the parts. Status and the tasks map are
 * guarded by the info object's monitor, which pause and delete share from other threads.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection.DownloadConnection;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader.FileUtil;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader.LogUtil;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs one download. When the server gives a length and answers a Range request with 206, the
 * file is fetched in threadNum parts at once, else in one part. Parts are written to
 * "<target>.parts/part-<index>" and merged into the target at the end; a later run continues each
 * part from the bytes already on disk. A failed run is tried again retryCount times, retryDelay
 * ms apart.
 */
public class DownloadTask implements Runnable {

    /** The tasks queued or running, by download id. */
    public static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public final DownloadInfo info;
    public final DownloadConnection.Factory factory;
    /**
     * Both flags are volatile because part threads poll paused in their read loops while pause or
     * delete set it from another thread.
     */
    public volatile boolean paused;
    public volatile boolean deleted;
    /**
     * Holds the bytes already on disk plus the bytes every part thread writes in this run; it
     * becomes completedSize when a run stops unfinished.
     */
    public final AtomicLong done = new AtomicLong();
    public long tickTime;
    public long tickDone;

    public DownloadTask(DownloadInfo info, DownloadConnection.Factory factory) {
        this.info = info;
        this.factory = factory;
    }

    public static File partsDir(DownloadInfo info) {
        return new File(info.getFilePath() + ".parts");
    }

    public void pause() {
        synchronized (info) {
            paused = true;
            // A waiting task has not started, so it becomes PAUSED at once and leaves the map. A
            // running one becomes PAUSING, and run sets PAUSED once its part threads see the flag.
            if (info.status == DownloadInfo.Status.WAIT) {
                info.status = DownloadInfo.Status.PAUSED;
                // The two-argument remove drops the entry only while it still maps to this task,
                // so a newer task under the same id stays.
                tasks.remove(info.getId(), this);
            } else if (info.status == DownloadInfo.Status.RUNNING) {
                info.status = DownloadInfo.Status.PAUSING;
            }
        }
        changed(0);
    }

    public void delete() {
        synchronized (info) {
            deleted = paused = true;
            tasks.remove(info.getId(), this);
        }
    }

    /** Stores the record (unless deleted) and tells the listeners. */
    public void changed(int kind) {
        synchronized (info) {
            // After a delete nothing is saved or dispatched, so a late change cannot write the
            // record back.
            if (deleted) {
                return;
            }
            DownloadStore.get().save(info);
        }
        DownloadListener.dispatch(info, kind);
    }

    @Override
    public void run() {
        synchronized (info) {
            if (paused) {
                return;
            }
            info.status = DownloadInfo.Status.RUNNING;
            info.speed = Util.formatSpeed(0);
        }
        changed(0);
        boolean finished = false;
        for (int attempt = 0; ; attempt++) {
            try {
                finished = download();
                break;
            } catch (Exception e) {
                LogUtil.e("download failed: " + info.getUrl() + " " + e);
                // Retries end on a pause or after retryCount retries; retryCount 2 allows attempts
                // 0, 1 and 2, three tries in all.
                if (paused || attempt >= info.retryCount) {
                    break;
                }
                try {
                    Thread.sleep(info.retryDelay);
                } catch (InterruptedException ignored) {
                }
            }
        }
        info.speed = "";
        // The end status shows only once the task is gone, so that resume(id) can start it again.
        synchronized (info) {
            tasks.remove(info.getId(), this);
            if (deleted) {
                FileUtil.deleteDir(partsDir(info));
                new File(info.getFilePath()).delete();
                return;
            }
            // Finished beats paused and paused beats failed, so a run stopped by a pause ends
            // PAUSED even if its last attempt threw.
            info.status = finished ? DownloadInfo.Status.FINISHED : paused ? DownloadInfo.Status.PAUSED : DownloadInfo.Status.FAILED;
            if (!finished) {
                info.completedSize = done.get();
            }
        }
        changed(finished ? 1 : paused ? 0 : 2);
    }

    /** Returns true once the file is complete, false when paused. */
    public boolean download() throws Exception {
        long length;
        boolean ranges;
        DownloadConnection probe = factory.create(info.newRequestBuilder());
        try {
            // connect(url, 0, 0) sends Range bytes=0-0. A server with ranges answers 206 with the
            // total in Content-Range, and others answer 200 with the full length; the body is
            // never read before close.
            int code = probe.connect(info.getUrl(), 0, 0);
            if (code >= 300) {
                throw new IOException("HTTP " + code);
            }
            ranges = code == 206;
            String range = probe.getHeader("Content-Range");
            if (!ranges) {
                length = probe.getContentLength();
            } else if (range != null && range.contains("/") && !range.endsWith("*")) {
                // For Content-Range bytes 0-0/12345 the text after the last slash gives 12345; an
                // unknown total, written as *, gives -1 instead.
                length = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } else {
                length = -1;
            }
        } finally {
            probe.close();
        }

        File dir = partsDir(info);
        // Bytes on disk are only kept when they can be continued: the same length, in ranges.
        if (!ranges || (info.contentLength > 0 && info.contentLength != length)) {
            FileUtil.deleteDir(dir);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        info.contentLength = length;
        // threadNum is capped by the length so that no part is empty, with at least one part:
        // threadNum 4 and length 3 give 3 parts. No ranges or an unknown length give 1.
        int count = ranges && length > 0 ? (int) Math.max(1, Math.min(info.threadNum, length)) : 1;
        File[] parts = new File[count];
        long onDisk = 0;
        for (int i = 0; i < count; i++) {
            parts[i] = new File(dir, "part-" + i);
            onDisk += parts[i].length();
        }
        done.set(onDisk);
        info.completedSize = onDisk;
        tickDone = onDisk;
        tickTime = System.currentTimeMillis();

        Thread[] threads = new Thread[count];
        Exception[] error = new Exception[1];
        for (int i = 0; i < count; i++) {
            final int index = i;
            // Part i covers length*i/count through length*(i+1)/count-1, so length 10 in 3 parts
            // gives 0-2, 3-5 and 6-9 with no gap. An unknown length gives 0 to the end.
            long start = length > 0 ? length * i / count : 0;
            long end = length > 0 ? length * (i + 1) / count - 1 : -1;
            threads[i] = new Thread(() -> {
                try {
                    downloadPart(parts[index], start, end, ranges);
                } catch (Exception e) {
                    // A part's exception is stored and rethrown on this thread after every part
                    // has joined, so run's retry loop handles it.
                    error[0] = e;
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        if (error[0] != null) {
            throw error[0];
        }
        if (paused) {
            return false;
        }
        long total = 0;
        for (File part : parts) {
            total += part.length();
        }
        if (length > 0 && total != length) {
            throw new IOException("got " + total + " of " + length + " bytes");
        }
        if (!FileUtil.mergeFiles(parts, new File(info.getFilePath()))) {
            FileUtil.deleteDir(dir);
            throw new IOException("merge failed");
        }
        FileUtil.deleteDir(dir);
        info.contentLength = total;
        info.completedSize = total;
        return true;
    }

    /** Fetches bytes start..end (end -1: to the end) into part, after what it already holds. */
    public void downloadPart(File part, long start, long end, boolean ranges) throws IOException {
        long have = part.length();
        // A part that already holds end-start+1 bytes is skipped without a request; start 3 and
        // end 5 need 3 bytes. Open-ended parts (end -1) always connect.
        if (end >= 0 && have >= end - start + 1) {
            return;
        }
        DownloadConnection connection = factory.create(info.newRequestBuilder());
        OutputStream out = null;
        try {
            // Ranged requests resume at start+have. Without ranges, start -1 sends no Range
            // header, and download has already cleared the parts, so part-0 starts empty.
            int code = ranges ? connection.connect(info.getUrl(), start + have, end) : connection.connect(info.getUrl(), -1, -1);
            if (code != (ranges ? 206 : 200)) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            out = new FileOutputStream(part, true);
            byte[] buffer = new byte[8192];
            int read;
            // paused is checked before each read, so a pause stops a part within one buffer of up
            // to 8192 bytes.
            while (!paused && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress(read);
            }
        } finally {
            Util.closeQuietly(out);
            connection.close();
        }
    }

    /** Counts bytes and, at most every 300 ms, updates the speed text and tells the listeners. */
    public void progress(int bytes) {
        long total = done.addAndGet(bytes);
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (now - tickTime < 300) {
                return;
            }
            // The rate is the bytes since the last report times 1000 over the elapsed ms: 150000
            // bytes in 300 ms gives 500000 B/s. The guard above keeps the divisor at 300 or more.
            info.speed = Util.formatSpeed((total - tickDone) * 1000 / (now - tickTime));
            info.completedSize = total;
            tickTime = now;
            tickDone = total;
        }
        DownloadListener.dispatch(info, 0);
    }
}
