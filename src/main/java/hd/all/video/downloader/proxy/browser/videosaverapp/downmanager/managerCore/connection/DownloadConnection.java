package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

/**
 * One HTTP request of a download: the whole file, or a byte range of it for one part.
 */
public interface DownloadConnection extends Closeable {

    /**
     * Sends the request and returns the response code. With start >= 0 a Range header asks for
     * bytes start..end (end < 0 means to the end of the file).
     */
    int connect(String url, long start, long end) throws IOException;

    String getHeader(String name);

    /** The body length of the response, or -1 when the server does not say. */
    long getContentLength();

    InputStream getInputStream();

    @Override
    void close();

    interface Factory {
        DownloadConnection create(Request.Builder builder);
    }
}
