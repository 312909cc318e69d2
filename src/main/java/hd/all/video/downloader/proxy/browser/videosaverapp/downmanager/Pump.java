/*
 * Keeps every download record in a static map keyed by id, loaded lazily from DownloadStore, and
 * turns requests into DownloadTasks run on an executor. A RequestBuilder gathers URL, path,
 * headers, listener, thread and retry settings into one DownloadInfo, and submit decides whether
 * to start it. Running tasks are registered in DownloadTask.tasks, which pause, resume and
 * deleteById consult along with the records. The record methods are synchronized on the class so
 * the map, the store and the task registry change together, and submit and resume call start while
 * holding that lock.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadStore;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadTask;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.SimpleDownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection.DownloadConnection;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection.OkHttpDownloadConnection;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's download manager. Records are kept by id (the URL) in the app's database and read
 * back on first use after a start.
 */
public class Pump {

    /**
     * Created by start on first use with one shared OkHttpClient, unless ConfigBuilder.build set
     * it before; building with a null factory makes the next start create the default again.
     */
    public static DownloadConnection.Factory connectionFactory;
    public static Map<String, DownloadInfo> records;
    /**
     * The store the map was loaded from; a different DownloadStore.get() result makes records()
     * reload.
     */
    public static DownloadStore recordsStore;

    /** Runs requests that name no executor, and downloads resumed after a restart. */
    public static final DownloadTaskExecutor defaultExecutor = new SimpleDownloadTaskExecutor() {
        @Override
        public int getMaxDownloadNumber() {
            return 2;
        }

        @Override
        public String getName() {
            return "DownloadDispatcher";
        }

        @Override
        public String getTag() {
            return "Pump";
        }
    };

    public static ConfigBuilder newConfigBuilder() {
        return new ConfigBuilder();
    }

    public static RequestBuilder newRequest(String url, String filePath) {
        return new RequestBuilder(url, filePath);
    }

    /** The records, loaded from the store the first time; nothing runs after a restart. */
    public static synchronized Map<String, DownloadInfo> records() {
        DownloadStore store = DownloadStore.get();
        // The cached map is returned as is unless this is the first call or the store instance has
        // changed.
        if (records == null || recordsStore != store) {
            records = new LinkedHashMap<>();
            recordsStore = store;
            for (DownloadInfo info : store.loadAll()) {
                // A record saved as running, waiting or pausing has no task after a restart, so it
                // becomes STOPPED, which resume accepts.
                if (info.status == DownloadInfo.Status.RUNNING || info.status == DownloadInfo.Status.WAIT
                        || info.status == DownloadInfo.Status.PAUSING) {
                    info.status = DownloadInfo.Status.STOPPED;
                }
                // LinkedHashMap keeps the store's load order; for a duplicate id the later record
                // replaces the earlier one.
                records.put(info.getId(), info);
            }
        }
        return records;
    }

    public static synchronized List<DownloadInfo> getAllDownloadList() {
        // A copy of the list, so callers can iterate while records are added or removed; the
        // DownloadInfo objects themselves are shared.
        return new ArrayList<>(records().values());
    }

    /** The record of a URL, or null; the caller checks isFinished(). */
    public static synchronized DownloadInfo hasDownloadSucceedByUrl(String url) {
        DownloadInfo found = null;
        for (DownloadInfo info : records().values()) {
            // The first match is kept until a finished record appears, which then replaces it, so
            // a finished record wins over an unfinished one.
            if (info.getUrl().equals(url) && (found == null || info.isFinished())) {
                found = info;
            }
        }
        return found;
    }

    public static synchronized void pause(String id) {
        DownloadTask task = DownloadTask.tasks.get(id);
        if (task != null) {
            task.pause();
        }
    }

    /** Starts a paused, stopped or failed download again, continuing from the bytes on disk. */
    public static synchronized void resume(String id) {
        DownloadInfo info = records().get(id);
        // An unknown id or one with a live task is ignored, so repeated calls never start a second
        // task.
        if (info == null || DownloadTask.tasks.containsKey(id)) {
            return;
        }
        if (info.status == DownloadInfo.Status.PAUSED || info.status == DownloadInfo.Status.STOPPED
                || info.status == DownloadInfo.Status.FAILED) {
            start(info);
        }
    }

    /** Stops the download, forgets it, and deletes its file at the current path. */
    public static synchronized void deleteById(String id) {
        DownloadTask task = DownloadTask.tasks.get(id);
        if (task != null) {
            // A live task is stopped first; the record then leaves both the map and the store even
            // when no task existed.
            task.delete();
        }
        DownloadInfo info = records().remove(id);
        DownloadStore.get().delete(id);
        if (info != null) {
            FileUtil.deleteDir(DownloadTask.partsDir(info));
            FileUtil.deleteFile(new File(info.getFilePath()));
        }
    }

    public static synchronized void submit(RequestBuilder request) {
        DownloadInfo info = request.info;
        // The listener is bound and enabled before any early return below, so it is attached even
        // when no new task starts.
        if (request.listener != null) {
            request.listener.id = info.getId();
            request.listener.enable();
        }
        // With a task already live for this id, the new request's path, headers and settings are
        // dropped.
        if (DownloadTask.tasks.containsKey(info.getId())) {
            return;
        }
        DownloadInfo old = records().remove(info.getId());
        // Example: submitting a finished URL again without forceReDownload puts the old record
        // back and returns.
        if (old != null && old.isFinished() && !request.forceReDownload) {
            records.put(old.getId(), old);
            return;
        }
        // Old partial data is removed when forcing or when the target path changed, so the new
        // task does not continue from parts of another file.
        if (old != null && (request.forceReDownload || !old.getFilePath().equals(info.getFilePath()))) {
            FileUtil.deleteDir(DownloadTask.partsDir(old));
        }
        if (request.requestBuilder != null) {
            info.setHeaders(request.requestBuilder);
        }
        // The field is safe to read directly here because records() above has filled it.
        records.put(info.getId(), info);
        start(info);
    }

    public static void start(DownloadInfo info) {
        if (connectionFactory == null) {
            OkHttpClient client = new OkHttpClient();
            connectionFactory = builder -> new OkHttpDownloadConnection(client, builder);
        }
        // Registered in tasks before execute, so a second submit or resume already sees the id as
        // busy.
        info.status = DownloadInfo.Status.WAIT;
        DownloadTask task = new DownloadTask(info, connectionFactory);
        DownloadTask.tasks.put(info.getId(), task);
        task.changed(0);
        (info.executor != null ? info.executor : defaultExecutor).execute(task);
    }

    public static class ConfigBuilder {
        public DownloadConnection.Factory factory;

        public ConfigBuilder setDownloadConnectionFactory(DownloadConnection.Factory factory) {
            this.factory = factory;
            return this;
        }

        /** Installs the configuration for every later download. */
        public void build() {
            // Only tasks started after this call use the new factory.
            connectionFactory = factory;
        }
    }

    public static class RequestBuilder {
        public final DownloadInfo info;
        public Request.Builder requestBuilder;
        public DownloadListener listener;
        public boolean forceReDownload;

        public RequestBuilder(String url, String filePath) {
            // The URL serves as both id and url, so requests for one URL share one record.
            info = new DownloadInfo(url, url, filePath);
        }

        public RequestBuilder setRequestBuilder(Request.Builder requestBuilder) {
            this.requestBuilder = requestBuilder;
            return this;
        }

        public RequestBuilder setDownloadTaskExecutor(DownloadTaskExecutor executor) {
            info.executor = executor;
            return this;
        }

        public RequestBuilder listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestBuilder forceReDownload(boolean forceReDownload) {
            this.forceReDownload = forceReDownload;
            return this;
        }

        public RequestBuilder threadNum(int threadNum) {
            info.threadNum = threadNum;
            return this;
        }

        public RequestBuilder setRetry(int count, int delayMs) {
            info.retryCount = count;
            info.retryDelay = delayMs;
            return this;
        }

        public void submit() {
            // The builder keeps its DownloadInfo, so submitting it again passes the same instance.
            Pump.submit(this);
        }
    }
}
