/*
 * Exercises the link list screen and the paste-link screen end to end against a JDK HttpServer on
 * the loopback address. The server serves three video pages, one page without videos, and any
 * /media/ path as the fixed DATA bytes with Range support. Each test seeds
 * MainDashBoardActivity.videoLinkCache and the default preferences, starts screens through
 * start(), waits with await() for background work, then checks the Pump download records, started
 * intents, toasts and view visibility. The backend is started once per class; per test, setUp
 * clears the static link cache, and tearDown deletes every download record, destroys every started
 * screen and stops the server, so the next test starts without the previous one's links, records
 * or screens.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The link list (opened as the dashboard's download button opens it) and the paste-link screen,
 * over pages and videos served on the loopback address and the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLinksJobsTest {
    /**
     * 48,000 random bytes from a fixed seed, so every run serves the same content and a download
     * can be compared byte for byte.
     */
    static final byte[] DATA = new byte[48_000];

    static {
        new Random(5).nextBytes(DATA);
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller started by start() is kept here so tearDown can pause, stop and destroy it.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    SharedPreferences prefs;
    HttpServer server;
    String base;
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile; it holds
     * the last Referer sent with a media request.
     */
    volatile String referer;

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.backend();
    }

    /** Pages under /watch, /player, /single and /empty; any /media/ path answers DATA, with Range support. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound,
        // once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = DATA;
            int code = 200;
            // Media requests answer DATA, whole with 200, or sliced with 206 when a Range header
            // is sent.
            if (path.startsWith("/media/")) {
                // the size check asks without a Referer, sometimes after the download
                String pageReferer = exchange.getRequestHeaders().getFirst("Referer");
                if (pageReferer != null) {
                    referer = pageReferer;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null) {
                    // The substring skips the six characters of "bytes=", and the limit of -1
                    // keeps a trailing empty piece: "bytes=1000-" splits into "1000" and "", so
                    // the slice runs to the last byte, 47,999, giving 47,000 bytes and the
                    // Content-Range "bytes 1000-47999/48000".
                    String[] r = range.substring(6).split("-", -1);
                    int from = Integer.parseInt(r[0]);
                    int to = r[1].isEmpty() ? DATA.length - 1 : Integer.parseInt(r[1]);
                    body = Arrays.copyOfRange(DATA, from, to + 1);
                    code = 206;
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + DATA.length);
                }
            } else {
                // Only /watch has a title and video tags, listing low.mp4 before high.mp4; /player
                // and /single embed script data whose URLs use base, which is read when a request
                // arrives and so is already set; every other path is a page with no video.
                String html = path.equals("/watch") ? "<html><head><title>Cat clip</title></head><body><video src=\"/media/low.mp4\"></video><video src=\"/media/high.mp4\"></video></body></html>"
                        : path.equals("/player") ? "<script>page_params.video.mediaDefinition = [{\"videoUrl\":\"" + base + "media/p?id=7\",\"quality\":\"720\"}];</script>"
                        : path.equals("/single") ? "<script>var video = {\"mp4File\":\"" + base.replace("/", "\\/") + "media\\/s?id=8\\u0026n=2\"};</script>"
                        : "<html>nothing here</html>";
                body = html.getBytes(StandardCharsets.UTF_8);
            }
            // The response length is fixed from the body here, so the headers can only be sent
            // after the Range slice or the page text has been chosen.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // No ad delay before loading, and a free download limit of 5, which the limit test reaches
        // by storing a count of 5.
        prefs.edit().putInt("pref_delay_loading_for_ads", 0).putInt("download_limit_count", 5).apply();
        // The cache is static and outlives each activity, so links put in by one test would
        // otherwise show up in the next.
        MainDashBoardActivity.videoLinkCache.clear();
    }

    @After
    public void tearDown() {
        // Deleting every record keeps record() from finding a download made by an earlier test.
        for (DownloadInfo info : Pump.getAllDownloadList()) {
            Pump.deleteById(info.getId());
        }
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop(0);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 seconds, idling the main looper on each pass so results posted from
        // background threads reach the views, and sleeping 10 ms between checks; the test fails
        // once the deadline passes.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The intent of the dashboard's download button. */
    VideoUrlsActivity open(String page, String title, String type) {
        Intent intent = new Intent(app, VideoUrlsActivity.class).putExtra("d_url", page).putExtra("d_title", title).putExtra("type_", type);
        return start(VideoUrlsActivity.class, intent);
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The controller is recorded before the activity is returned, so tearDown can close it
        // even when a later assertion fails.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static linkForVideoModel.VdInfos link(String url, String headers) {
        // A cached link entry with an mp4 extension; headers is JSON object text such as
        // {"Referer":"..."}, or empty for none.
        linkForVideoModel.VdInfos info = new linkForVideoModel.VdInfos();
        info.setN_link_url(url);
        info.setN_link_extension("mp4");
        info.setnHeaders(headers);
        return info;
    }

    static List<String> urls(VideoUrlsActivity screen) {
        List<String> urls = new ArrayList<>();
        for (linkForVideoModel.VdInfos info : screen.videoInfos) {
            urls.add(info.getN_link_url());
        }
        return urls;
    }

    static View row(VideoUrlsActivity screen, int position) {
        RecyclerView list = screen.recyclerView;
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView bind its rows
        // without a window, so a view holder exists for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    Intent nextStarted() {
        // Reads and removes the next intent recorded by the application's shadow, so each started
        // screen is seen by one call only.
        return shadowOf(app).getNextStartedActivity();
    }

    DownloadInfo record(String url) {
        // A linear search by exact URL; null means no download has been queued for it yet, which
        // the await() conditions check before isFinished().
        for (DownloadInfo info : Pump.getAllDownloadList()) {
            if (info.getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /** J1, J1a, J10: the page's links come from the backend; the chosen one downloads with its headers. */
    @Test
    public void downloadButtonListsThePageLinksAndDownloadsTheChosenOne() throws Exception {
        String page = base + "watch";
        VideoUrlsActivity screen = open(page, "Cat clip", "natural");
        // The loading panel hides once the lookup finishes, so waiting on it is what makes the
        // list complete.
        await(() -> screen.loadingLayout.getVisibility() == View.GONE);
        // The expected order puts high.mp4 first, the reverse of the page's markup, and the first
        // row starts selected.
        assertEquals(Arrays.asList(base + "media/high.mp4", base + "media/low.mp4"), urls(screen));
        assertTrue(screen.videoInfos.get(0).isIs_selected());

        // Clicking the second row moves the selection to index 1 and clears the first row's flag,
        // so only one link is chosen at a time.
        row(screen, 1).performClick();
        assertEquals(1, screen.selectedIndex);
        assertFalse(screen.videoInfos.get(0).isIs_selected());
        screen.downloadButton.performClick();
        // The record shows up only after the download is queued, so it is checked for null before
        // asking whether it finished.
        await(() -> record(base + "media/low.mp4") != null && record(base + "media/low.mp4").isFinished());
        DownloadInfo done = record(base + "media/low.mp4");
        // The file name is the title, an underscore, digits and the mp4 extension, and the file is
        // saved in the screen's external cache folder.
        assertTrue(done.getName(), done.getName().matches("Cat clip_\\d+\\.mp4"));
        assertEquals(new File(screen.getExternalCacheDir(), done.getName()).getPath(), done.getFilePath());
        assertArrayEquals(DATA, Files.readAllBytes(new File(done.getFilePath()).toPath()));
        // The media request carried the page as its Referer, as recorded by the server's handler.
        assertEquals(page, referer);
        assertEquals(1, prefs.getInt("local_download_count", 0));
        // The progress screen may be started later than the download's finish, so started intents
        // are polled until one for it appears.
        await(() -> {
            Intent next = nextStarted();
            return next != null && ProgressVideosActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // the same link again goes to the finished list
        screen.downloadButton.performClick();
        // The finished list is started straight from the click, with no wait.
        assertEquals(FinishedDownloadVideosAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J1a: links the dashboard saw stay first; the page's own parser adds more; no link shows the error. */
    @Test
    public void localParserAddsLinksElseTheErrorPanelShows() throws Exception {
        String page = base + "player";
        // The cached entry for the page comes first in the expected list, before the link the
        // page's script adds.
        MainDashBoardActivity.videoLinkCache.put(page, new CopyOnWriteArrayList<>(Collections.singletonList(link(base + "media/seen.mp4", ""))));
        VideoUrlsActivity screen = open(page, "Clip", "natural");
        await(() -> screen.loadingLayout.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(base + "media/seen.mp4", base + "media/p?id=7"), urls(screen));
        assertEquals(View.GONE, screen.errorLayout.getVisibility());

        // A page with neither cached nor parsed links leaves the error panel showing, with the
        // download error text as its header.
        VideoUrlsActivity empty = open(base + "empty", "", "natural");
        await(() -> empty.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.errorLayout.getVisibility());
        assertEquals(app.getString(R.string.download_video_error), text(empty.findViewById(android.R.id.content), R.id.txtHeadetText));

        // the bare home page is not looked up at all
        VideoUrlsActivity home = open("https://9gag.com/", "", "natural");
        // The error panel is already visible as setup returns, with no wait.
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
    }

    /** J1a: a page's single mp4File value is read as the JSON string it is (slashes and & escaped). */
    @Test
    public void localParserReadsASingleEscapedMp4File() throws Exception {
        VideoUrlsActivity screen = open(base + "single", "Clip", "natural");
        await(() -> screen.loadingLayout.getVisibility() == View.GONE);
        // The expected URL has plain slashes and a real &, decoded from the escaped JSON value.
        assertEquals(Collections.singletonList(base + "media/s?id=8&n=2"), urls(screen));
    }

    /**
     * J1b: each row shows the size and quality read from its video (unknown when it has no size or
     * cannot be read); a premium quality is badged and gated.
     */
    @Test
    public void rowsShowSizeAndQualityAndPremiumQualityIsGated() throws Exception {
        String page = "https://site.test/post";
        String hd = base + "media/hd.mp4";
        String plain = base + "media/plain.mp4";
        String broken = base + "media/broken.mp4";
        Map<String, String> headers = Collections.singletonMap("Referer", page);
        // Metadata for hd.mp4 is registered under its URL together with a Referer map, so it is
        // only found when the screen passes the page as Referer, taken from the link's JSON header
        // text.
        DataSource source = DataSource.toDataSource(hd, headers);
        ShadowMediaMetadataRetriever.addMetadata(source, 9, "10000");
        ShadowMediaMetadataRetriever.addMetadata(source, 20, "800000");
        ShadowMediaMetadataRetriever.addMetadata(source, 18, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, 19, "1080");
        // broken.mp4 is registered with no headers and throws, and plain.mp4 has no metadata at
        // all; both rows must end up with the unknown size text.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken, Collections.emptyMap()), new IllegalArgumentException("not a video"));
        // With this flag set to 1 the 1080p row counts as premium.
        prefs.edit().putInt("is_lock_quality", 1).apply();
        MainDashBoardActivity.videoLinkCache.put(page, new CopyOnWriteArrayList<>(Arrays.asList(link(hd, "{\"Referer\":\"" + page + "\"}"), link(plain, ""), link(broken, ""))));

        VideoUrlsActivity screen = open(page, "Post", "paste_link");
        String unknown = app.getString(R.string.size_unknown);
        // Rows fill in as each video is read, so the wait covers the first row's quality and the
        // other two rows' sizes.
        await(() -> "1080p".equals(text(row(screen, 0), R.id.txtQuality)) && unknown.equals(text(row(screen, 1), R.id.txtSize))
                && unknown.equals(text(row(screen, 2), R.id.txtSize)));
        View first = row(screen, 0);
        // The first row's size is expected to be 1,000,000 bytes formatted for the device, and the
        // length shown at the top comes from the same metadata.
        assertEquals(Formatter.formatFileSize(app, 1_000_000), text(first, R.id.txtSize));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvPrem).getVisibility());
        assertEquals("Unknown", text(row(screen, 2), R.id.txtQuality));
        assertEquals("00:10", screen.videoLengthText.getText().toString());
        assertEquals(View.VISIBLE, screen.videoLengthText.getVisibility());

        // The first row is selected and premium, so the download opens the premium screen with
        // pro_video and queues nothing.
        screen.downloadButton.performClick();
        Intent premium = nextStarted();
        assertEquals(ActivityPremium.class.getName(), premium.getComponent().getClassName());
        assertEquals("pro_video", premium.getStringExtra("fromSCR"));
        assertTrue(Pump.getAllDownloadList().isEmpty());
    }

    /** J1c: past the free limit a dialog offers a rewarded ad (then the download) or premium. */
    @Test
    public void limitDialogOffersRewardedAdOrPremium() throws Exception {
        String page = "https://site.test/limit";
        String url = base + "media/reward.mp4";
        MainDashBoardActivity.videoLinkCache.put(page, new CopyOnWriteArrayList<>(Collections.singletonList(link(url, ""))));
        // A stored count of 5 reaches the limit of 5 set in setUp, and a rewarded ad unit is
        // stored so the dialog's ad choice can run.
        prefs.edit().putInt("local_download_count", 5).putString("reward_ad_for_proxy", "reward-unit").apply();
        VideoUrlsActivity screen = open(page, "Limit", "paste_link");

        screen.downloadButton.performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        // Closing the dialog with its close icon starts nothing, so the next click shows the
        // dialog again.
        limit.findViewById(R.id.ivClose).performClick();
        assertFalse(limit.isShowing());

        screen.downloadButton.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The try-free choice opens premium with video_dialog and queues no download.
        second.findViewById(R.id.linTryFree).performClick();
        assertFalse(second.isShowing());
        assertEquals("video_dialog", nextStarted().getStringExtra("fromSCR"));
        assertTrue(Pump.getAllDownloadList().isEmpty());

        screen.downloadButton.performClick();
        // Choosing the ad leads to the download after the reward; afterwards the reward flag is
        // set, the progress dialog is closed and the count has gone from 5 to 6.
        ShadowDialog.getLatestDialog().findViewById(R.id.linAd).performClick();
        await(() -> record(url) != null && record(url).isFinished());
        assertTrue(screen.rewardEarned);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(6, prefs.getInt("local_download_count", 0));
    }

    /** J1 with nothing to choose, and J1d: leaving returns RESULT_OK, after an ad when one is due. */
    @Test
    public void nothingToChooseAsksForAChoiceAndBackReturnsOk() {
        VideoUrlsActivity screen = open("https://site.test/none", "", "paste_link");
        // With no cached links for this page, the error panel shows right after setup.
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        // Download with nothing listed only asks for a choice through a toast.
        screen.downloadButton.performClick();
        assertEquals(app.getString(R.string.plz_select_video_download), ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // With this flag set to 1, leaving goes through an ad first, so the main looper is run
        // before the finishing check.
        prefs.edit().putInt("is_back_enable", 1).apply();
        VideoUrlsActivity withAd = open("https://site.test/none", "", "paste_link");
        withAd.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withAd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withAd).getResultCode());
    }

    /** J2: a pasted link is checked, its links cached, and the link list opens on them. */
    @Test
    public void pastedLinkOpensItsLinkList() throws Exception {
        // The type extra names the site shown in the header.
        Intent shortcut = new Intent(app, LinkToDownloadVideoAct.class).putExtra("type", "Facebook");
        LinkToDownloadVideoAct paste = start(LinkToDownloadVideoAct.class, shortcut);
        assertEquals("Facebook", text(paste.findViewById(android.R.id.content), R.id.txtTba1Text));
        // With the link field empty, download only asks for a link by toast.
        paste.findViewById(R.id.txtDownload).performClick();
        assertEquals("Paste link to download video", ShadowToast.getTextOfLatestToast());

        String link = base + "watch";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        paste.findViewById(R.id.txtPaste).performClick();
        assertEquals(link, ((EditText) paste.findViewById(R.id.edtLink)).getText().toString());
        paste.findViewById(R.id.txtDownload).performClick();
        // The check panel shows while the link is being checked.
        assertEquals(View.VISIBLE, paste.checkLayout.getVisibility());
        // linkChecked is true while the check runs; once it clears, the list screen has been
        // started for a result.
        await(() -> !paste.linkChecked);
        ShadowActivity.IntentForResult started = shadowOf(paste).getNextStartedActivityForResult();
        assertEquals(8845, started.requestCode);
        Intent list = started.intent;
        assertEquals(VideoUrlsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(link, list.getStringExtra("d_url"));
        // The title passed on is the page's title tag.
        assertEquals("Cat clip", list.getStringExtra("d_title"));
        assertEquals(View.GONE, paste.checkLayout.getVisibility());

        // The list screen is started with the very intent the paste screen sent, and its links are
        // read from the cache the check filled, which is why no wait is needed.
        VideoUrlsActivity screen = start(VideoUrlsActivity.class, list);
        assertEquals(Arrays.asList(base + "media/high.mp4", base + "media/low.mp4"), urls(screen));
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }

    /** J2a, J2b, J2c: the site's home page goes back to the browser; the downloads icon; leaving. */
    @Test
    public void pasteScreenOpensSiteOrDownloadsAndLeaves() {
        Intent shortcut = new Intent(app, LinkToDownloadVideoAct.class).putExtra("type", "TikTok");
        LinkToDownloadVideoAct site = start(LinkToDownloadVideoAct.class, shortcut);
        // The second header text returns the site's home page to the caller in video_url and
        // finishes with RESULT_OK.
        site.findViewById(R.id.txtTba2Text).performClick();
        assertTrue(site.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(site).getResultCode());
        assertEquals("https://www.tiktok.com/", shadowOf(site).getResultIntent().getStringExtra("video_url"));

        LinkToDownloadVideoAct paste = start(LinkToDownloadVideoAct.class, shortcut);
        // The downloads icon opens the finished list once the main looper has run.
        paste.findViewById(R.id.icon_social).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent finished = nextStarted();
        assertNotNull(finished);
        assertEquals(FinishedDownloadVideosAct.class.getName(), finished.getComponent().getClassName());
        // The back icon finishes the paste screen.
        paste.findViewById(R.id.icon_back).performClick();
        assertTrue(paste.isFinishing());
    }
}
