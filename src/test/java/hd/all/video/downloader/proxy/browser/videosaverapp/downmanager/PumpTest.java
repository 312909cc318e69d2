/*
 * Drives the download manager end to end against an HttpServer in the same JVM. setUp starts a
 * server that serves the fixed 200,000-byte DATA, honouring Range except on "/plain" and failing
 * on "/fail", and logs each request. It also gives Pump an OkHttp-backed connection factory and
 * builds a FragmentActivity that owns each Recorder listener. Tests submit through Pump with the
 * two-slot executor, then poll with await, which idles the main looper so posted callbacks run,
 * until the download ends. They check the file's bytes, the logged requests and Pump's stored
 * records, some after setting Pump.records to null to force a reload.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.downmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadTask;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.SimpleDownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.PumpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Robolectric creates a plain Application here instead of the app's own subclass, so its start-up
 * code does not run for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PumpTest {
    static final byte[] DATA = new byte[200_000];

    static {
        // The fixed seed gives the same bytes on every run, and random content makes any misplaced
        // or doubled part fail the byte comparison.
        new Random(7).nextBytes(DATA);
    }

    HttpServer server;
    ExecutorService serverThreads;
    /**
     * Server handler threads add to this list while the test thread reads it. Each entry is "path
     * range header", with "null" for an absent header, e.g. "/plain null yes".
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written by the test thread and read by server threads on each request, so the change takes
     * effect for chunks still being sent.
     */
    volatile int chunkDelayMs;
    String base;
    File dir;
    ActivityController<FragmentActivity> controller;
    Recorder recorder;
    /**
     * Allows two downloads at once; name and tag are the values the executor reports.
     */
    final DownloadTaskExecutor executor = new SimpleDownloadTaskExecutor() {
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
            return "videoApp";
        }
    };

    /**
     * Answers with data, or the part a "bytes=from-to" range asks for (206), in chunks delayMs
     * apart; a client that closes the connection (a paused download) ends it quietly.
     */
    public static void serveRange(HttpExchange exchange, byte[] data, String range, int chunk, long delayMs) throws IOException {
        int from = 0, to = data.length - 1, code = 200;
        if (range != null) {
            // For "bytes=66666-133332", substring(6) leaves "66666-133332", so from is 66666 and
            // to is 133332. The -1 limit keeps the empty last field of an open range such as
            // "bytes=100-", so to stays at 199999.
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Integer.parseInt(r[1]);
            code = 206;
            // A ranged answer is 206 with "bytes 66666-133332/200000"; without a range the whole
            // array goes out as 200.
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        // For the range above the length is 133332 - 66666 + 1 = 66667, sent as seventeen chunks:
        // sixteen of 4096 bytes and a last one of 1131.
        int length = to - from + 1;
        exchange.sendResponseHeaders(code, length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int off = 0; off < length; off += chunk) {
                out.write(data, from + off, Math.min(chunk, length - off));
                out.flush();
                // The pause after each flushed chunk paces the body; at a delay of 0 the data goes
                // out as fast as the client reads.
                Thread.sleep(delayMs);
            }
        } catch (Exception ignored) {
            // the client closed a paused or deleted download
        }
    }

    /** Serves DATA with Range support; "/plain" ignores Range, "/fail" answers 500. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(path + " " + range + " " + exchange.getRequestHeaders().getFirst("X-Test"));
            if (path.equals("/fail")) {
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            // Passing null for "/plain" always sends the full 200 answer even when the client
            // asked for a range.
            serveRange(exchange, DATA, path.equals("/plain") ? null : range, 4096, chunkDelayMs);
        });
        // Several pool threads let part connections run in parallel while each handler sleeps
        // between chunks.
        serverThreads = Executors.newFixedThreadPool(8);
        server.setExecutor(serverThreads);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // Set before any request so every download goes through the OkHttp-backed connection
        // factory.
        Pump.newConfigBuilder().setDownloadConnectionFactory(new PumpConnection.Factory(new OkHttpClient())).build();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // One test destroys the activity itself, so the guard avoids destroying it twice.
        if (!controller.get().isDestroyed()) controller.destroy();
        server.stop(0);
        // shutdownNow interrupts handlers still sleeping between chunks.
        serverThreads.shutdownNow();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is real time, since the download and server threads run on real time.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // Listener callbacks are posted to the main looper, which runs only when idled here;
            // without this the events the condition waits for never arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) fail("timed out");
            Thread.sleep(10);
        }
        // One more idle delivers callbacks still queued when the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Downloads a path of the server and waits for the last callback. */
    DownloadInfo download(String path, String name, int threads) throws InterruptedException {
        String url = base + path;
        // A fresh recorder per download keeps events to this download's callbacks only, tied to
        // the controller's activity.
        recorder = new Recorder(controller.get());
        // The X-Test header lets the request log show the caller's builder reached every request,
        // including the probe and each part.
        Pump.newRequest(url, new File(dir, name).getPath()).setRequestBuilder(new Request.Builder().addHeader("X-Test", "yes"))
                .setDownloadTaskExecutor(executor).listener(recorder).threadNum(threads).setRetry(2, 50).submit();
        await(() -> recorder.events.contains("success") || recorder.events.contains("failed"));
        // Returns Pump's record for the URL. Tests use it for failed downloads too and expect null
        // after deletion, so it is not limited to succeeded ones.
        return Pump.hasDownloadSucceedByUrl(url);
    }

    static class Recorder extends DownloadListener {
        final List<String> events = new ArrayList<>();

        Recorder(FragmentActivity activity) {
            super(activity);
        }

        void record(String event) {
            // Fails the test if any callback arrives off the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(event);
        }

        @Override
        public void onProgress(int progress) {
            // The id recorded here equals the download's URL, as the assertions in the tests show.
            record("progress " + getDownloadInfo().getId());
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            record("success");
        }

        @Override
        public void onFailed(DownloadInfo info) {
            record("failed");
        }
    }

    @Test
    public void downloadsInPartsOrWholeAndSkipsAFinishedUrl() throws Exception {
        DownloadInfo info = download("/video.mp4", "video.mp4", 3);

        assertEquals(DownloadInfo.Status.FINISHED, info.getStatus());
        assertEquals(100, info.getProgress());
        assertEquals(DATA.length, info.getContentLength());
        assertArrayEquals(DATA, Files.readAllBytes(new File(info.getFilePath()).toPath()));
        // The per-part files are gone once they are merged into the target.
        assertFalse(DownloadTask.partsDir(info).exists());
        // a probe of one byte, then three part ranges, each with the caller's header
        assertEquals(4, requests.size());
        assertTrue(requests.contains("/video.mp4 bytes=66666-133332 yes"));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        assertTrue(recorder.events.contains("progress " + base + "/video.mp4"));

        // a finished URL is not fetched again
        Pump.newRequest(info.getUrl(), new File(dir, "again.mp4").getPath()).setDownloadTaskExecutor(executor).submit();
        // One idle is enough since nothing should be fetched. The count staying at 4 and the first
        // record still pointing at the original file show the second submit was skipped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, requests.size());
        assertEquals(info.getFilePath(), Pump.getAllDownloadList().get(0).getFilePath());

        // a server without Range support gives the file in one part
        DownloadInfo whole = download("/plain", "plain.bin", 3);
        assertEquals(DownloadInfo.Status.FINISHED, whole.getStatus());
        assertArrayEquals(DATA, Files.readAllBytes(new File(whole.getFilePath()).toPath()));

        controller.destroy();
        // Destroying the owning activity removes its listener from the enabled set.
        assertFalse(DownloadListener.enabledListeners.contains(recorder));
    }

    @Test
    public void pauseThenResumeContinuesFromTheBytesOnDisk() throws Exception {
        // At 40 ms per 4096-byte chunk each connection gets about 100 KB a second, so stopping
        // after 20,000 bytes on disk catches the parts mid-way.
        chunkDelayMs = 40;
        String url = base + "/slow.mp4";
        Pump.newRequest(url, new File(dir, "slow.mp4").getPath()).setDownloadTaskExecutor(executor).threadNum(3).submit();
        // The record exists as soon as submit returns, before any byte has arrived.
        DownloadInfo info = Pump.hasDownloadSucceedByUrl(url);
        File parts = DownloadTask.partsDir(info);
        // Bytes in the parts folder measure progress, since parts stay separate files until the
        // merge.
        await(() -> partBytes(parts) > 20_000);
        Pump.pause(info.getId());
        await(() -> info.getStatus() == DownloadInfo.Status.PAUSED);
        // Read after PAUSED is seen, so this is the amount the resume has to continue from.
        long kept = partBytes(parts);
        assertTrue(kept < DATA.length);

        chunkDelayMs = 0;
        Pump.resume(info.getId());
        await(info::isFinished);
        assertArrayEquals(DATA, Files.readAllBytes(new File(info.getFilePath()).toPath()));
        // the resumed parts asked only for what was missing
        long fetchedAfterResume = 0;
        // The last three log entries are the resumed parts. Splitting on spaces gives e.g.
        // "bytes=70000-133332", substring(6) strips "bytes=", and that range adds 133332 - 70000 +
        // 1 = 63333.
        for (String request : requests.subList(requests.size() - 3, requests.size())) {
            String[] range = request.split(" ")[1].substring(6).split("-");
            fetchedAfterResume += Long.parseLong(range[1]) - Long.parseLong(range[0]) + 1;
        }
        // The sum equals the missing bytes exactly, so the resume neither refetched kept bytes nor
        // skipped any.
        assertEquals(DATA.length - kept, fetchedAfterResume);
    }

    static long partBytes(File dir) {
        long total = 0;
        // listFiles gives null when the folder does not exist, such as before the first part or
        // after the merge, and then the total is 0.
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) total += file.length();
        return total;
    }

    @Test
    public void recordsAndMovedPathsSurviveARestart() throws Exception {
        DownloadInfo info = download("/kept.mp4", "kept.mp4", 2);
        File moved = new File(dir, "moved.mp4");
        assertTrue(new File(info.getFilePath()).renameTo(moved));
        // The file is moved outside Pump, and the record is told its new path; that path must come
        // back after the reload.
        info.updateFilePath(moved.getPath());

        Pump.records = null; // a new process reads the store
        List<DownloadInfo> list = Pump.getAllDownloadList();
        assertEquals(1, list.size());
        DownloadInfo restored = list.get(0);
        // A different object shows the values below were read back from the store, not taken from
        // the cached record.
        assertTrue(restored != info);
        assertEquals(base + "/kept.mp4", restored.getId());
        assertTrue(restored.isFinished());
        // The name follows the moved path, not the name first requested.
        assertEquals("moved.mp4", restored.getName());
        assertEquals(DATA.length, restored.getContentLength());
        assertEquals(info.getCreateTime(), restored.getCreateTime());
    }

    @Test
    public void serverFailureEndsFailedAfterTheRetries() throws Exception {
        DownloadInfo info = download("/fail", "fail.mp4", 3);
        assertEquals(DownloadInfo.Status.FAILED, info.getStatus());
        // With retry set to 2 the server sees three requests to "/fail" in total.
        assertEquals(3, requests.size());
        assertEquals("failed", recorder.events.get(recorder.events.size() - 1));
        Pump.records = null;
        // The FAILED status is what the store holds, not just the in-memory record.
        assertEquals(DownloadInfo.Status.FAILED, Pump.getAllDownloadList().get(0).getStatus());
    }

    @Test
    public void aTargetThatCannotBeReplacedEndsFailed() throws Exception {
        // the target's name is taken by a folder that holds a file, so the merged file cannot go there
        assertTrue(new File(dir, "busy.mp4/inside").mkdirs());
        DownloadInfo info = download("/busy.mp4", "busy.mp4", 3);
        assertEquals(DownloadInfo.Status.FAILED, info.getStatus());
        assertEquals("failed", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void deleteByIdRemovesRecordAndFile() throws Exception {
        DownloadInfo info = download("/gone.mp4", "gone.mp4", 3);
        File file = new File(info.getFilePath());
        assertTrue(file.exists());
        Pump.deleteById(info.getId());
        assertFalse(file.exists());
        // After deletion the URL lookup finds no record.
        assertNull(Pump.hasDownloadSucceedByUrl(info.getUrl()));
        Pump.records = null;
        // The reload from the store is empty too, so the record was removed there as well.
        assertTrue(Pump.getAllDownloadList().isEmpty());
    }
}
