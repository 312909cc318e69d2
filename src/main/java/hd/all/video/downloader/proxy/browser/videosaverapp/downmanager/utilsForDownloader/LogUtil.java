/*
 * Logging entry points whose bodies are empty, so every call discards its message.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader;

public class LogUtil {

    public static void w(String str) {
    }

    public static void d(String str) {
    }

    public static void e(String str) {
    }
}
