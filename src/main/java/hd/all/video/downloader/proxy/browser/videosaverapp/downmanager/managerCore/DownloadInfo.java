package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore;

import java.io.File;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * One download record. Pump keeps a single instance per id, so extra data set on an item of
 * Pump.getAllDownloadList() is what a listener sees through getDownloadInfo().
 */
public class DownloadInfo {

    public enum Status {STOPPED, WAIT, PAUSED, PAUSING, RUNNING, FAILED, FINISHED}

    public final String id;
    public final String url;
    public volatile String filePath;
    public volatile Status status = Status.WAIT;
    public volatile long contentLength = -1;
    public volatile long completedSize;
    public long createTime = System.currentTimeMillis();
    public volatile String speed = "";
    public Object extraData;

    // How the download runs, kept with the record so that resume(id) repeats the same request.
    public int threadNum = 1;
    public int retryCount;
    public int retryDelay;
    /** Request headers as "name: value" lines. */
    public String headers = "";
    public DownloadTaskExecutor executor;

    public DownloadInfo(String id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** The file name of the current target path. */
    public String getName() {
        return new File(filePath).getName();
    }

    public String getFilePath() {
        return filePath;
    }

    /** Points the record at a moved or renamed file, and stores it. */
    public void updateFilePath(String filePath) {
        this.filePath = filePath;
        DownloadStore.get().save(this);
    }

    public Status getStatus() {
        return status;
    }

    public boolean isFinished() {
        return status == Status.FINISHED;
    }

    /** 0-100; 100 once finished, 0 while the length is unknown. */
    public int getProgress() {
        if (status == Status.FINISHED) {
            return 100;
        }
        return contentLength > 0 ? (int) (completedSize * 100 / contentLength) : 0;
    }

    /** The transfer rate as display text, empty unless running. */
    public String getSpeed() {
        return status == Status.RUNNING ? speed : "";
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setHeaders(Request.Builder builder) {
        StringBuilder text = new StringBuilder();
        try {
            Headers list = builder.url(url).build().headers();
            for (int i = 0; i < list.size(); i++) {
                text.append(list.name(i)).append(": ").append(list.value(i)).append('\n');
            }
        } catch (IllegalArgumentException e) {
            // not an http(s) URL: the download fails when it connects
        }
        headers = text.toString();
    }

    /** A fresh request builder with this download's headers, one for each connection. */
    public Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (String line : headers.split("\n")) {
            int colon = line.indexOf(": ");
            if (colon > 0) {
                builder.addHeader(line.substring(0, colon), line.substring(colon + 2));
            }
        }
        return builder;
    }
}
