/*
 * Drives the download screens end to end. setUp starts a loopback HttpServer that serves the fixed
 * random DATA with Range support. download submits a request through Pump as the link screen does,
 * and open launches a screen and records its controller for teardown. Helpers wait for a condition
 * while draining the main looper, lay out a VideoProgressFragment row, and pop the next started
 * intent or the latest dialog. Pump's records, FileProvider's root cache, WorkManager's delegate
 * and the media scanner shadow are process-wide, so tearDown resets each one and destroys every
 * opened screen. chunkDelayMs slows the server so a download stays running while a test inspects
 * it.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpServer;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.PumpTest;

import app.listeners.DownloadStartListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

/**
 * The running and finished download screens, opened as the app opens them, over downloads that
 * the engine fetches from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * 96,000 bytes in 1 KB chunks makes 94 chunks, so at 250 ms a chunk, one stream would take
     * about 23 seconds and stays running through each check.
     */
    static final byte[] DATA = new byte[96_000];

    static {
        // A fixed seed gives the same bytes every run, so byte comparisons of moved and renamed
        // files are repeatable.
        new Random(3).nextBytes(DATA);
    }

    final Context context = RuntimeEnvironment.getApplication();
    final File folder = new File(Environment.getExternalStorageDirectory(), "Download/AllVD-Downloads");
    /**
     * Every controller opened here, so tearDown can pause, stop and destroy it.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    SharedPreferences prefs;
    HttpServer server;
    ExecutorService serverThreads;
    String base;
    /**
     * Written by the test thread and read by server threads. Each request reads it once when it
     * arrives, so a change applies to requests that start afterwards.
     */
    volatile int chunkDelayMs;

    /** Serves DATA under any path, with Range support, in 1 KB chunks chunkDelayMs apart (40 ms for /fast…). */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Paths that start with /fast always get 40 ms a chunk, so such a download finishes
            // ahead of the slowed ones.
            PumpTest.serveRange(exchange, DATA, exchange.getRequestHeaders().getFirst("Range"), 1024,
                    exchange.getRequestURI().getPath().startsWith("/fast") ? 40 : chunkDelayMs);
        });
        // Leaves room for several downloads' part requests at once, such as three parts for each
        // of four downloads.
        serverThreads = Executors.newFixedThreadPool(16);
        server.setExecutor(serverThreads);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // no ad loading pause before a navigation
        prefs.edit().putInt("pref_delay_loading_for_ads", 0).apply();
        forgetProviderRoots();
    }

    /** FileProvider keeps its roots in a static map: each test's storage is another folder. */
    static void forgetProviderRoots() throws Exception {
        // Reaches FileProvider's private static sCache by reflection, so this depends on that
        // field keeping its name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        forgetProviderRoots();
        // Clears WorkManager's static instance so the next test does not reuse this one's.
        WorkManagerImpl.setDelegate(null);
        // Deletes every Pump record, so the next test's lists start empty.
        for (DownloadInfo info : Pump.getAllDownloadList()) Pump.deleteById(info.getId());
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        server.stop(0);
        // shutdownNow interrupts handlers still sleeping between chunks, so no request outlives
        // the test.
        serverThreads.shutdownNow();
        ShadowMediaScannerConnection.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms and drains the main looper on each round, so callbacks posted by the
     * download engine run. It fails after 20 seconds. The final idle runs any callbacks posted by
     * the same change that made the condition true.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            idle();
            if (System.currentTimeMillis() > deadline) fail("timed out");
            Thread.sleep(10);
        }
        idle();
    }

    /** Starts a download as the link screen does: into the external cache, 3 parts, 2 retries. */
    DownloadInfo download(String name) {
        String url = base + name;
        // The file first goes into the external cache, named after the URL path, and later moves
        // into the download folder.
        Pump.newRequest(url, new File(context.getExternalCacheDir(), name).getPath()).setRequestBuilder(new Request.Builder())
                .setDownloadTaskExecutor(S4Class.getInstance().downloadExecutor).threadNum(3).setRetry(2, 100).submit();
        // Returns the record Pump keeps for this URL; the tests later compare this same object or
        // check it becomes null after deletion.
        return Pump.hasDownloadSucceedByUrl(url);
    }

    <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** The row at a position, laid out. */
    static VideoProgressFragment.DownloadViewHolder row(VideoProgressFragment fragment, int position) {
        // An unattached RecyclerView has no rows until it is measured and laid out, so a fixed
        // 1080 by 1920 pass creates them. A position with no row still returns null.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        return (VideoProgressFragment.DownloadViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps one entry of a finished row's options sheet. */
    static void option(VideoProgressFragment.DownloadViewHolder row, int entry) {
        row.optionsButton.performClick();
        Dialog sheet = latestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals(row.info.getName(), text(sheet, R.id.txtTitle));
        sheet.findViewById(entry).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void progressListPausesResumesAndDeletesARunningDownload() throws Exception {
        chunkDelayMs = 250;
        DownloadInfo info = download("running.mp4");
        VideoProgressFragment fragment = open(ProgressVideosActivity.class).videoProgressFragment;
        // A row exists only after the list has bound the download, and RUNNING shows the server is
        // still streaming it.
        await(() -> row(fragment, 0) != null && row(fragment, 0).status == DownloadInfo.Status.RUNNING);
        VideoProgressFragment.DownloadViewHolder row = row(fragment, 0);
        assertEquals("running.mp4", row.titleText.getText().toString());
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.errorLayout.getVisibility());

        row.playPauseButton.performClick();
        await(() -> row(fragment, 0).status == DownloadInfo.Status.PAUSED);
        assertEquals(context.getString(R.string.paused), row(fragment, 0).speedText.getText().toString());
        // Paused before all 96,000 bytes arrived.
        assertTrue(info.getCompletedSize() < DATA.length);

        row(fragment, 0).playPauseButton.performClick();
        await(() -> row(fragment, 0).status == DownloadInfo.Status.RUNNING);

        // delete asks first; No keeps it, Yes stops it and forgets it with its file
        row(fragment, 0).closeButton.performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals(context.getString(R.string.no_downloaded_video_msg), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No leaves the same record registered under the URL.
        assertSame(info, Pump.hasDownloadSucceedByUrl(info.getUrl()));
        row(fragment, 0).closeButton.performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Yes removes the record, empties the list, and shows the empty-state layout and header.
        assertNull(Pump.hasDownloadSucceedByUrl(info.getUrl()));
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        assertEquals(context.getString(R.string.no_pending_downloads), fragment.headerText.getText().toString());
    }

    /** Two running, two waiting: the one that finishes leaves the three others on the running list. */
    @Test
    public void aFinishedDownloadLeavesTheOthersOnTheRunningList() throws Exception {
        chunkDelayMs = 250;
        download("fast.mp4");
        for (String name : new String[]{"b.mp4", "c.mp4", "d.mp4"}) download(name);
        VideoProgressFragment fragment = open(ProgressVideosActivity.class).videoProgressFragment;
        // fast.mp4 is served at 40 ms a chunk and the others at 250 ms, so it finishes first while
        // the rest are still running or waiting.
        await(() -> new File(folder, "fast.mp4").exists());
        AppStart.run(1000);
        List<String> names = new ArrayList<>();
        for (Object info : fragment.downloadList) names.add(((DownloadInfo) info).getName());
        // The order of the remaining rows is not fixed, so the names are sorted before comparing.
        names.sort(null);
        assertEquals(List.of("b.mp4", "c.mp4", "d.mp4"), names);
        assertEquals(3, fragment.adapter.getItemCount());
    }

    @Test
    public void aFinishedDownloadIsMovedStoredScannedAndOffersToPlay() throws Exception {
        chunkDelayMs = 250;
        DownloadInfo info = download("clip.mp4");
        VideoProgressFragment fragment = open(ProgressVideosActivity.class).videoProgressFragment;
        await(() -> row(fragment, 0) != null);
        chunkDelayMs = 0;
        File moved = new File(folder, "clip.mp4");
        // Waits until the record's path points into the download folder, which marks the move out
        // of the cache as done.
        await(() -> moved.getPath().equals(info.getFilePath()));

        assertArrayEquals(DATA, Files.readAllBytes(moved.toPath()));
        assertFalse(new File(context.getExternalCacheDir(), "clip.mp4").exists());
        assertEquals(0, fragment.adapter.getItemCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(moved.getPath()));
        assertFalse(ShadowMediaScannerConnection.getSavedMimeTypes().contains("clip.mp4"));
        // the new path is in the store: a new process lists it there
        Pump.records = null;
        // With the in-memory records cleared, the list is read again from the store and must show
        // the moved path.
        assertEquals(moved.getPath(), Pump.getAllDownloadList().get(0).getFilePath());

        // The play sheet opens by itself when a running download finishes in the list.
        Dialog sheet = latestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("clip.mp4", text(sheet, R.id.txtTitle));
        assertEquals(context.getString(R.string.downloaded_video), text(sheet, R.id.txt2));
        assertEquals(context.getString(R.string.play), text(sheet, R.id.txtPlay));
        sheet.findViewById(R.id.txtPlay).performClick();
        assertFalse(sheet.isShowing());
        Intent play = nextStarted();
        assertEquals(DownloadVideoForActVidPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(moved.getPath(), play.getStringExtra("filePath"));
        assertEquals("download", play.getStringExtra("type_"));
    }

    @Test
    public void aFileTheBrowserOffersRunsInTheProgressListAndOpensWhenDone() throws Exception {
        chunkDelayMs = 250;
        // the browser's start-up work runs through androidx.startup, as a merged manifest has it
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        MainDashBoardActivity browser = open(MainDashBoardActivity.class);
        while (nextStarted() != null) ;
        // The Content-Disposition filename report.pdf names the file, and the MIME type marks it
        // as a document rather than a video.
        new DownloadStartListener(browser).onDownloadStart(base + "get?id=7", "ua", "attachment; filename=\"report.pdf\"", "application/pdf", DATA.length);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it popped, since a popped intent
        // cannot be read twice.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        assertEquals(ProgressVideosActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<ProgressVideosActivity> screen = Robolectric.buildActivity(ProgressVideosActivity.class, started[0]).setup();
        screens.add(screen);
        VideoProgressFragment fragment = screen.get().videoProgressFragment;
        await(() -> row(fragment, 0) != null);
        assertEquals("report.pdf", row(fragment, 0).titleText.getText().toString());

        chunkDelayMs = 0;
        File moved = new File(folder, "report.pdf");
        await(() -> moved.getPath().equals(Pump.hasDownloadSucceedByUrl(base + "get?id=7").getFilePath()));
        Dialog sheet = latestDialog();
        // For a non-media file, the sheet says downloaded_file and offers View instead of Play.
        assertEquals(context.getString(R.string.downloaded_file), text(sheet, R.id.txt2));
        assertEquals(context.getString(R.string.view_text), text(sheet, R.id.txtPlay));
        sheet.findViewById(R.id.txtPlay).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file opens through a chooser wrapping ACTION_VIEW on a content URI from the app's
        // provider, with the PDF type kept.
        assertEquals(context.getPackageName() + ".provider", view.getData().getAuthority());
    }

    @Test
    public void finishedListOpensSharesShowsRenamesAndDeletesFiles() throws Exception {
        DownloadInfo clip = download("movie.mp4");
        // Both files finish in the cache before the list opens, so the list itself must move them
        // into the folder.
        await(clip::isFinished);
        DownloadInfo pic = download("pic.jpg");
        await(pic::isFinished);
        VideoProgressFragment fragment = open(FinishedDownloadVideosAct.class).progressFragment;
        // the list moves what is still in the cache
        File movie = new File(folder, "movie.mp4");
        await(() -> movie.getPath().equals(clip.getFilePath()) && new File(folder, "pic.jpg").getPath().equals(pic.getFilePath()));
        assertEquals(2, fragment.adapter.getItemCount());
        // Downloads that finished before the list opened show no play sheet.
        assertNull(latestDialog());

        row(fragment, 0).itemView.performClick();
        Intent play = nextStarted();
        assertEquals(DownloadVideoForActVidPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(movie.getPath(), play.getStringExtra("filePath"));
        row(fragment, 1).itemView.performClick();
        Intent view = nextStarted();
        assertEquals(ActViewerGlobalImage.class.getName(), view.getComponent().getClassName());
        // An image row passes the plain file path as file_uri, with type_ set to download.
        assertEquals(pic.getFilePath(), view.getStringExtra("file_uri"));
        assertEquals("download", view.getStringExtra("type_"));

        option(row(fragment, 0), R.id.linera2);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(context.getPackageName() + ".provider", stream.getAuthority());
        // The share text is the file name, a blank line, then the source URL.
        assertEquals("movie.mp4\n\n" + clip.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        option(row(fragment, 0), R.id.linera5);
        AlertDialog path = (AlertDialog) latestDialog();
        assertEquals(movie.getPath(), ((TextView) path.findViewById(android.R.id.message)).getText().toString());
        // The negative button of the path dialog copies the path to the clipboard and shows a
        // toast.
        path.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(movie.getPath(), context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.path_copy), ShadowToast.getTextOfLatestToast());

        option(row(fragment, 0), R.id.linera3);
        Dialog rename = latestDialog();
        EditText title = rename.findViewById(R.id.edtTitle);
        assertEquals("movie", title.getText().toString());
        // Traced: "holiday: day 1" becomes "holiday day 1.mp4". The colon is dropped, the space is
        // kept, and the original extension is added back.
        title.setText("holiday: day 1");
        rename.findViewById(R.id.txtSubMit).performClick();
        idle();
        File renamed = new File(folder, "holiday day 1.mp4");
        assertFalse(rename.isShowing());
        assertArrayEquals(DATA, Files.readAllBytes(renamed.toPath()));
        assertFalse(movie.exists());
        assertEquals("holiday day 1.mp4", row(fragment, 0).titleText.getText().toString());
        Pump.records = null;
        // The rename is also stored, so a fresh read of the records lists the new path.
        assertEquals(renamed.getPath(), Pump.getAllDownloadList().get(0).getFilePath());

        option(row(fragment, 0), R.id.linera4);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("pic.jpg", row(fragment, 0).titleText.getText().toString());
        assertFalse(renamed.exists());
        assertEquals(1, Pump.getAllDownloadList().size());
    }

    @Test
    public void renameRefusesAnEmptyOrUnusableName() throws Exception {
        DownloadInfo clip = download("keep.mp4");
        await(clip::isFinished);
        VideoProgressFragment fragment = open(FinishedDownloadVideosAct.class).progressFragment;
        await(() -> row(fragment, 0) != null && clip.getFilePath().startsWith(folder.getPath()));
        option(row(fragment, 0), R.id.linera3);
        Dialog rename = latestDialog();
        EditText title = rename.findViewById(R.id.edtTitle);
        Files.write(new File(folder, "taken.mp4").toPath(), new byte[]{1});
        // A blank name gives the empty-name toast, while ".." and the name of an existing file
        // give the invalid-name toast. In each case the dialog stays open.
        for (String[] input : new String[][]{{"  ", "file_nam_empty"}, {"..", "file_nam_invalid"}, {"taken", "file_nam_invalid"}}) {
            title.setText(input[0]);
            rename.findViewById(R.id.txtSubMit).performClick();
            assertTrue(rename.isShowing());
            assertEquals(context.getString(input[1].equals("file_nam_empty") ? R.string.file_nam_empty : R.string.file_nam_invalid),
                    ShadowToast.getTextOfLatestToast());
        }
        rename.findViewById(R.id.imgClose).performClick();
        assertFalse(rename.isShowing());
        assertTrue(new File(folder, "keep.mp4").exists());
        // The existing taken.mp4 is left with its one byte, not overwritten.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(folder, "taken.mp4").toPath()));
    }

    /** A row the list reuses for another running download loads that download's picture. */
    @Test
    public void aReusedRunningRowLoadsTheThumbnailOfItsNewDownload() throws Exception {
        chunkDelayMs = 250;
        download("one.mp4");
        DownloadInfo two = download("two.mp4");
        VideoProgressFragment fragment = open(ProgressVideosActivity.class).videoProgressFragment;
        await(() -> row(fragment, 1) != null);
        // Picks the row that is not bound to two: if two is at position 0 this is row 1, otherwise
        // row 0. Rebinding that row to two's position must then start a new image request.
        VideoProgressFragment.DownloadViewHolder row = row(fragment, 1 - fragment.downloadList.indexOf(two));
        Object shown = new DrawableImageViewTarget(row.thumb).getRequest();
        fragment.adapter.onBindViewHolder(row, fragment.downloadList.indexOf(two));
        assertNotSame(shown, new DrawableImageViewTarget(row.thumb).getRequest());
    }

    @Test
    public void theSheetOffersToViewAnImageAndClosesByItself() throws Exception {
        VideoProgressFragment fragment = open(ProgressVideosActivity.class).videoProgressFragment;
        File image = new File(folder, "a.jpg");
        folder.mkdirs();
        Files.write(image.toPath(), new byte[]{1});
        // A record made by hand gives the sheet a selected download without running one.
        fragment.selectedDownload = new DownloadInfo(base + "a", base + "a", image.getPath());
        fragment.showVideoPlayDialog(image.getPath());
        Dialog sheet = latestDialog();
        // A .jpg path makes the sheet say downloaded_image and offer View.
        assertEquals(context.getString(R.string.downloaded_image), text(sheet, R.id.txt2));
        assertEquals(context.getString(R.string.view_text), text(sheet, R.id.txtPlay));
        sheet.findViewById(R.id.txtPlay).performClick();
        Intent view = nextStarted();
        assertEquals(ActViewerGlobalImage.class.getName(), view.getComponent().getClassName());
        assertEquals(image.getPath(), view.getStringExtra("file_uri"));

        fragment.showVideoPlayDialog(image.getPath());
        sheet = latestDialog();
        // Advancing the main clock 3.6 seconds without any tap closes the sheet by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void tabsRateBarAndBackFollowTheSettings() {
        ProgressVideosActivity progress = open(ProgressVideosActivity.class);
        // The rate bar stays hidden until is_rating_flow is 1, and hides again once
        // app_user_rated_app is true.
        assertEquals(View.GONE, progress.rateLayout.getVisibility());
        progress.tabRelativeLayout.performClick();
        idle();
        assertEquals(FinishedDownloadVideosAct.class.getName(), nextStarted().getComponent().getClassName());

        prefs.edit().putInt("is_rating_flow", 1).apply();
        FinishedDownloadVideosAct finished = open(FinishedDownloadVideosAct.class);
        assertEquals(View.VISIBLE, finished.rateLayout.getVisibility());
        assertEquals(context.getString(R.string.downloaded), finished.headerText.getText().toString());
        finished.tabLayout.performClick();
        idle();
        assertEquals(ProgressVideosActivity.class.getName(), nextStarted().getComponent().getClassName());
        prefs.edit().putBoolean("app_user_rated_app", true).apply();
        assertEquals(View.GONE, open(ProgressVideosActivity.class).rateLayout.getVisibility());

        // back closes at once, or after the ad when the setting asks for one
        finished.onBackPressed();
        assertTrue(finished.isFinishing());
        // With is_back_enable set to 1, back does not finish at once; the finish arrives through
        // posted work that idle() runs.
        prefs.edit().putInt("is_back_enable", 1).apply();
        FinishedDownloadVideosAct again = open(FinishedDownloadVideosAct.class);
        again.onBackPressed();
        idle();
        assertTrue(again.isFinishing());
    }
}
