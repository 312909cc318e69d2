/*
 * OkHttp download connection that adds only a factory. Factory holds one OkHttpClient and wraps
 * each incoming Request.Builder in a new PumpConnection, so every connection it creates shares
 * that client.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection.DownloadConnection;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.connection.OkHttpDownloadConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PumpConnection extends OkHttpDownloadConnection {

    public PumpConnection(OkHttpClient okHttpClient, Request.Builder builder) {
        super(okHttpClient, builder);
    }

    public static class Factory implements DownloadConnection.Factory {

        public final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public DownloadConnection create(Request.Builder builder) {
            return new PumpConnection(client, builder);
        }
    }
}
