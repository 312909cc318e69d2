/*
 * Small helpers for the downloader: closing a stream while ignoring errors, and turning a byte
 * rate into display text.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader;

import java.io.Closeable;
import java.util.Locale;

public class Util {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Display text for a transfer rate, for example "512 B/s", "3.4 KB/s" or "1.2 MB/s".
     */
    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + " B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            // Units are 1024-based, and Locale.US keeps the decimal point a dot: 3500 B/s gives
            // 3500/1024, shown as 3.4 KB/s.
            return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024f * 1024f));
    }
}
