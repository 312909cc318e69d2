package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActViewerGlobalImage;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The paste-link screen's URL checks and link lookup (against the local backend), and saving a
 * status into the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsClassJobsTest {
    private HttpServer pages;
    private String base;

    /**
     * The app talks to the local backend replacement; the pages it is asked about come from a
     * second loopback server.
     */
    @Before
    public void startServers() throws Exception {
        AppStart.backend();
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The player page names its media without a file extension, so only the app's local
            // parser finds it.
            String body = path.equals("/clip") ? "<video src=\"https://cdn.test/api.mp4\"></video>" : path.equals("/player")
                    ? "<script>page_params.video.mediaDefinition = [{\"videoUrl\":\"https://cdn.test/media?id=7\",\"quality\":\"720\"}];</script>"
                    : "<html>nothing here</html>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        pages.start();
        base = "http://127.0.0.1:" + pages.getAddress().getPort() + "/";
    }

    @After
    public void stopPages() {
        pages.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static LinkToDownloadVideoAct paste(String link) {
        LinkToDownloadVideoAct screen = Robolectric.buildActivity(LinkToDownloadVideoAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtLink)).setText(link);
        screen.findViewById(R.id.txtDownload).performClick();
        return screen;
    }

    private static String firstLink(String link) {
        return ((linkForVideoModel.VdInfos) ((List<?>) MainDashBoardActivity.videoLinkCache.get(link)).get(0)).getN_link_url();
    }

    @Test
    public void pasteScreenRefusesInvalidRestrictedAndSearchLinks() {
        paste("not a link");
        assertEquals("Please Enter valid URL", ShadowToast.getTextOfLatestToast());

        paste("https://m.youtube.com/watch?v=abc");
        Dialog restricted = ShadowDialog.getLatestDialog();
        assertTrue(restricted.isShowing());

        paste("https://www.google.com/search?q=cats");
        assertNotSame(restricted, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pastedLinkGetsBackendLinksElseLocallyParsedOnesElseError() throws Exception {
        String apiPage = base + "clip";
        paste(apiPage);
        waitFor(() -> MainDashBoardActivity.videoLinkCache.get(apiPage) != null);
        assertEquals("https://cdn.test/api.mp4", firstLink(apiPage));

        String playerPage = base + "player";
        paste(playerPage);
        waitFor(() -> MainDashBoardActivity.videoLinkCache.get(playerPage) != null);
        assertEquals("https://cdn.test/media?id=7", firstLink(playerPage));

        LinkToDownloadVideoAct screen = paste(base + "empty");
        waitFor(() -> screen.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.checkLayout.getVisibility());
    }

    @Test
    public void savedStatusIsCopiedIntoMyStatusFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File status = new File(app.getCacheDir(), "status1.jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(status.toPath(), bytes);
        Intent intent = new Intent(app, ActViewerGlobalImage.class).putExtra("file_uri", Uri.fromFile(status).toString())
                .putExtra("file_name", "status1.jpg").putExtra("type_", "status");
        ActViewerGlobalImage screen = Robolectric.buildActivity(ActViewerGlobalImage.class, intent).setup().get();

        screen.findViewById(R.id.imgSave).performClick();
        waitFor(() -> screen.saveButton.getVisibility() == View.GONE);
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/AllVD-Downloads/MyStatus/status1.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertTrue(status.exists());
    }
}
