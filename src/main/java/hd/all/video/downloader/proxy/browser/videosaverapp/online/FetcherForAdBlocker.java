package hd.all.video.downloader.proxy.browser.videosaverapp.online;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The weekly job "ad_blok_jb" that the dashboard schedules: downloads the ad host list into the
 * external "adBlocks" folder that AdBlocker reads, then sets S4Class.adBlockListUpdated, so the dashboard's
 * work observer rebuilds its blocker. The list address is the setting "adblock.list.url". A
 * failed download keeps the previous list and is retried.
 */
public class FetcherForAdBlocker extends Worker {
    public static final String DEFAULT_LIST_URL = "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=hosts&showintro=0&mimetype=plaintext";
    public static final String LIST_FILE = "hosts.txt";

    public FetcherForAdBlocker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        File dir = getApplicationContext().getExternalFilesDir("adBlocks");
        if (dir == null) {
            return Result.retry();
        }
        File part = new File(dir, LIST_FILE + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty("adblock.list.url", DEFAULT_LIST_URL)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return Result.retry();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Replaced only after a whole download, so a broken one never empties the list.
            if (!part.renameTo(new File(dir, LIST_FILE))) {
                return Result.retry();
            }
            S4Class.adBlockListUpdated = true;
            return Result.success();
        } catch (Exception e) {
            part.delete();
            return Result.retry();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
