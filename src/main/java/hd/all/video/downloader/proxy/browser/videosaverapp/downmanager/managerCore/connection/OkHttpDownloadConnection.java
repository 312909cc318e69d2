/*
 * Implements DownloadConnection over OkHttp. Each connection holds a request builder, runs one
 * synchronous call in connect, and keeps the Response for header, length and body reads until
 * close releases it.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadConnection implements DownloadConnection {

    public final OkHttpClient okHttpClient;
    public final Request.Builder builder;
    public Response response;

    public OkHttpDownloadConnection(OkHttpClient okHttpClient, Request.Builder builder) {
        this.okHttpClient = okHttpClient;
        this.builder = builder;
    }

    @Override
    public int connect(String url, long start, long end) throws IOException {
        builder.url(url);
        if (start >= 0) {
            // With end < 0 the range is open-ended: start 100 gives bytes=100-, and start 100 with
            // end 199 gives bytes=100-199.
            builder.header("Range", "bytes=" + start + "-" + (end >= 0 ? String.valueOf(end) : ""));
        }
        // execute blocks the calling thread until the headers arrive, and the body stays open
        // until close.
        response = okHttpClient.newCall(builder.build()).execute();
        return response.code();
    }

    @Override
    public String getHeader(String name) {
        // Before connect, response is null, so header reads give null and length reads give -1.
        return response == null ? null : response.header(name);
    }

    @Override
    public long getContentLength() {
        return response == null || response.body() == null ? -1 : response.body().contentLength();
    }

    @Override
    public InputStream getInputStream() {
        return response.body().byteStream();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }
}
