/*
 * Exercises the browser dashboard's jobs J1 to J28 through MainDashBoardActivity, opened as the
 * app opens it. Each test builds the screen with a real WorkManager and its SQStorage.
 * Robolectric's WebView loads nothing, so the tests call the current tab's WebViewClient and
 * WebChromeClient directly with page events. They also feed resource requests, downloads and
 * hit-test results into the tab. Checks are made on the last loaded URL, tab state, dialogs,
 * started intents, preferences, and static caches that are reset between tests. For downloads and
 * suggestions, a loopback HttpServer or the local backend stands in for the network.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.FetcherForAdBlocker;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The dashboard's jobs (browser area J1–J28), each through MainDashBoardActivity as the app opens
 * it. Robolectric's WebView loads nothing, so page events are fed to the tab's own WebViewClient
 * and WebChromeClient.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDashBoardActivityTest {
    /**
     * This page is used as the key in videoLinkCache and is expected back as the d_url extra.
     */
    private static final String PAGE = "https://videos.example/watch/1";
    /**
     * The controller is kept so a later intent can be delivered to the running screen through
     * newIntent.
     */
    private ActivityController<MainDashBoardActivity> controller;
    private MainDashBoardActivity activity;
    /**
     * At most one server per test. It is kept here so tearDown can stop it.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // Registers androidx.startup's provider under the app's authority, so the initializers it
        // lists run as they would on a device. Calls to WorkManager.getInstance in these tests
        // need that initialization.
        Robolectric.setupContentProvider(InitializationProvider.class, "hd.all.video.downloader.proxy.browser.videosaverapp.androidx-startup");
        // The cache is static, so video links found by an earlier test would otherwise still be
        // recorded for PAGE.
        MainDashBoardActivity.videoLinkCache.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stopping with no delay frees the loopback port at once.
            server.stop(0);
        }
        // Clears the statically held WorkManager, so the next test's startup initialization builds
        // a new one.
        WorkManagerImpl.setDelegate(null);
    }

    // ---- helpers

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainDashBoardActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainDashBoardActivity.class, intent).setup();
        activity = controller.get();
        // Runs the startup work the screen posts within the first seconds, so tests begin from a
        // settled homepage.
        idle();
        return activity;
    }

    private MainDashBoardActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainDashBoardActivity.class));
    }

    private static void idle() {
        // Moves the paused main looper's clock forward by 3 s and runs every task due within that
        // time. Delayed posts made after a click have therefore run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks up to 200 times, 25 ms apart, which is about 5 s of real time. Each round idles
        // the main looper, so results that background threads post to it are delivered.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This check is repeated so a condition still false after the last round fails with a
        // message.
        assertTrue("condition not reached", condition.call());
    }

    private WebView web() {
        // The test always acts on whichever tab is current when the call is made.
        return activity.getCurrentWebView();
    }

    private WebViewClient client() {
        // The shadow returns the client the activity installed on the tab, so the test can call
        // its callbacks the way a renderer would.
        return shadowOf(web()).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(web()).getWebChromeClient();
    }

    private String loaded() {
        // This is the last URL passed to loadUrl on the current tab. Nothing is fetched.
        return shadowOf(web()).getLastLoadedUrl();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void browse(String url) {
        // loadUrlInCurrentTab only records the address, so the started and finished callbacks are
        // sent by hand. The page-dependent state then updates as it would for a real load.
        activity.loadUrlInCurrentTab(url);
        client().onPageStarted(web(), url, null);
        client().onPageFinished(web(), url);
        idle();
    }

    private void tapTile(String name) {
        RecyclerView grid = activity.findViewById(R.id.rvWebShortCut);
        // Tiles are found by site name, not by fixed position. The index in selectedShortCuts
        // matches the grid's adapter position, which must already be laid out.
        for (int i = 0; i < activity.selectedShortCuts.size(); i++) {
            if (activity.selectedShortCuts.get(i).getSiteName().equals(name)) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        // Fails loudly if the default tiles no longer include that name.
        throw new AssertionError("no tile " + name);
    }

    /**
     * A minimal GET request for shouldInterceptRequest. The mainFrame flag tells a page load apart
     * from a resource the page loads.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private void serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free loopback port. served() reads it back afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // The response is a 200 whose length is the exact body size, so the downloaded file
            // can be compared by length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private String served(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // ---- jobs

    /** J1: the dashboard opens on the homepage, one blank tab, the default tiles, and its startup work. */
    @Test
    public void opensOnTheHomepage() throws Exception {
        // After open(), the screen shows the homepage with one blank tab, the default tiles in a
        // fixed order, the bookmark store, and the ad-block unique work.
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeHomepage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
        assertEquals(1, activity.tabs.size());
        assertEquals("about:blank", loaded());
        assertEquals(Arrays.asList("Google", "Facebook", "Whatsapp", "Tiktok", "Instagram", "Add Url", "Pinterest", "Help"),
                Arrays.asList(activity.selectedShortCuts.stream().map(ModelDashShortCut::getSiteName).toArray()));
        assertNotNull(activity.bookmarkStorage);
        // The ad_blok_jb unique work should have exactly one entry, enqueued at startup.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("ad_blok_jb").get().size());
    }

    /** J1: the homepage's big native ad fills its slot, which hides while a page is browsed. */
    @Test
    public void homepageNativeAd() {
        // With an ad unit id for the homepage's native ad stored before opening, the ad slot is
        // filled.
        prefs().edit().putString("native_dash_big", "dash-native-unit").apply();
        open();
        View slot = activity.findViewById(R.id.ad_holder);
        ViewGroup ad = activity.findViewById(R.id.place_ad);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The slot holds one ad view, and the text placeholder next to it is hidden.
        assertEquals(1, ad.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.place_txt).getVisibility());
        browse(PAGE);
        assertEquals(View.GONE, slot.getVisibility());
        click(R.id.icon_home);
        // Going home shows the slot again with still one child, so no second ad view is added.
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, ad.getChildCount());
    }

    /** J2: a link handed to the app opens in the first tab; one sent later opens in a new current tab. */
    @Test
    public void externalLinksOpenInTabs() {
        // The view intent is aimed at the dashboard class, so the link arrives in onCreate and
        // loads in the first tab.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        view.setClass(RuntimeEnvironment.getApplication(), MainDashBoardActivity.class);
        open(view);
        assertEquals("https://example.com/a", loaded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/b");
        // A later share intent goes through onNewIntent. It adds a second tab, which becomes
        // current at index 1.
        controller.newIntent(send);
        idle();
        assertEquals(2, activity.tabs.size());
        assertEquals(1, MainDashBoardActivity.currentTabIndex);
        assertEquals("https://example.org/b", loaded());
    }

    /** J3: Enter in the address bar loads an address (keeping its #fragment) or searches words. */
    @Test
    public void addressBarLoadsUrlOrSearch() {
        open();
        click(R.id.relativeSarch);
        assertEquals(View.VISIBLE, activity.urlInput.getVisibility());
        // With no scheme given, the address is loaded over http, and the #top fragment stays at
        // the end.
        activity.urlInput.setText("example.com/page#top");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(loaded(), loaded().startsWith("http://example.com/page") && loaded().endsWith("#top"));

        activity.urlInput.setText("funny cats");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Text that is not an address goes into the se_one search template, with the words put in
        // place of %s.
        assertEquals(URLUtil.composeSearchUrl("funny cats", UtilsClass.getSearch("se_one"), "%s"), loaded());
    }

    /** J4: the arrow at the end of a suggestion row puts the suggestion into the bar without loading it. */
    @Test
    public void suggestionArrowFillsTheBar() {
        open();
        click(R.id.relativeSarch);
        MainDashBoardActivity.SearchAutocompleteAdapter adapter = (MainDashBoardActivity.SearchAutocompleteAdapter) activity.urlInput.getAdapter();
        // Fixed suggestions are set on the adapter so the row can be built without any network.
        adapter.suggestions = Arrays.asList("cats", "cat videos");
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(activity));
        // The row is measured and laid out at 600 px wide so the touch can land at its right end.
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 600, row.getMeasuredHeight());
        // The press lands at x 598, 2 px inside the right edge where the arrow sits. It fills the
        // bar, and about:blank stays loaded.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 598, 5, 0));
        assertEquals("cat videos", activity.urlInput.getText().toString());
        assertEquals("about:blank", loaded());
    }

    /** J4: typed text gets the local backend's suggestions; picking one searches it. */
    @Test
    public void typedTextGetsSuggestions() throws Exception {
        // The local backend answers the suggestion request for the typed text.
        AppStart.backend();
        open();
        click(R.id.relativeSarch);
        activity.urlInput.setText("cat");
        MainDashBoardActivity.SearchAutocompleteAdapter adapter = (MainDashBoardActivity.SearchAutocompleteAdapter) activity.urlInput.getAdapter();
        // Suggestions come back on another thread, so the test waits for the list to be filled.
        waitFor(() -> !adapter.suggestions.isEmpty());
        assertEquals(Arrays.asList("cat videos", "cats and dogs", "funny cat compilation"), adapter.suggestions);
        // Puts the picked text into the bar first, as the dropdown would, and then calls the item
        // listener for position 1.
        activity.urlInput.setText(adapter.suggestions.get(1));
        activity.urlInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(URLUtil.composeSearchUrl("cats and dogs", UtilsClass.getSearch("se_one"), "%s"), loaded());
    }

    /** J5: a site tile loads its site; a video-site tile opens the link screen, whose result loads in the tab. */
    @Test
    public void shortcutTiles() {
        open();
        tapTile("Google");
        // A plain site tile loads its address straight into the current tab.
        assertEquals("https://www.google.com/", loaded());

        tapTile("Instagram");
        // A video-site tile does not load a page. It starts LinkToDownloadVideoAct for a result,
        // passing the tile's name as type.
        Intent link = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LinkToDownloadVideoAct.class.getName(), link.getComponent().getClassName());
        assertEquals("Instagram", link.getStringExtra("type"));
        // Delivering an OK result that carries video_url makes the dashboard load that address in
        // the tab.
        shadowOf(activity).receiveResult(link, Activity.RESULT_OK, new Intent().putExtra("video_url", "https://www.instagram.com/reel/x/"));
        assertEquals("https://www.instagram.com/reel/x/", loaded());
    }

    /** J7: a video file requested by a page is recorded for that page and lights the download button. */
    @Test
    public void videoFilesOfAPageAreDetected() {
        open();
        // Robolectric's MimeTypeMap knows no extensions until they are added, so the mp4 and ts
        // types are added here.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("ts", "video/mp2t");
        browse(PAGE);
        client().onLoadResource(web(), "https://cdn.example/seg/part1.ts");
        idle();
        // A .ts segment is not recorded for the page.
        assertNull(MainDashBoardActivity.videoLinkCache.get(PAGE));
        // The mp4 address is recorded in full, query string included, and the download button is
        // tagged 1 and shown.
        client().onLoadResource(web(), "https://cdn.example/v/clip.mp4?token=1");
        idle();
        java.util.List<?> found = (java.util.List<?>) MainDashBoardActivity.videoLinkCache.get(PAGE);
        assertEquals(1, found.size());
        assertEquals("https://cdn.example/v/clip.mp4?token=1", ((linkForVideoModel.VdInfos) found.get(0)).getN_link_url());
        assertEquals("1", activity.downloadFab.getTag());
        assertEquals(View.VISIBLE, activity.downloadFab.getVisibility());
    }

    /** J8: the download button tells when nothing was found, and opens the link list when something was. */
    @Test
    public void downloadButton() {
        open();
        browse("https://site.example/article");
        // Nothing has been found for this page, so the click opens the "nothing found" dialog. Its
        // submit button closes it.
        activity.downloadFab.performClick();
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals(View.VISIBLE, none.findViewById(R.id.mainNoView).getVisibility());
        none.findViewById(R.id.txtSubMit).performClick();
        assertFalse(none.isShowing());

        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        browse(PAGE);
        // Once an mp4 has been found for PAGE, the same button opens VideoUrlsActivity for request
        // 1591 with the page address as d_url.
        client().onLoadResource(web(), "https://cdn.example/v/clip.mp4");
        activity.downloadFab.performClick();
        idle();
        ShadowActivityResult started = result();
        assertEquals(VideoUrlsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PAGE, started.intent.getStringExtra("d_url"));
        assertEquals(1591, started.requestCode);
    }

    /**
     * A holder for the intent and request code of the next activity started for a result.
     */
    private static class ShadowActivityResult {
        Intent intent;
        int requestCode;
    }

    private ShadowActivityResult result() {
        // Takes the next activity started for a result from Robolectric's record. If none was
        // started, result() throws instead of returning.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivityResult r = new ShadowActivityResult();
        r.intent = next.intent;
        r.requestCode = next.requestCode;
        return r;
    }

    /** J7/J8 rule: the button follows the page: video pages offer a download, X pages and search pages do not. */
    @Test
    public void downloadButtonFollowsThePage() {
        open();
        // A video post page sets the button's tag to 1.
        browse("https://www.tiktok.com/@someone/video/123456");
        assertEquals("1", activity.downloadFab.getTag());
        browse("https://x.com/someone");
        // A profile page on the social site sets the tag to 2, and the button stays shown.
        assertEquals("2", activity.downloadFab.getTag());
        assertEquals(View.VISIBLE, activity.downloadFab.getVisibility());
        browse("https://www.google.com/search?q=cats");
        // A search results page hides the button.
        assertEquals(View.GONE, activity.downloadFab.getVisibility());
    }

    /** J9: a copied X/Twitter post link opens the link list for it. */
    @Test
    public void copiedTwitterLinkOpensTheLinkList() {
        open();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the clipboard fires the dashboard's clip listener. The idle then lets it start
        // the link list for that post.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://x.com/someone/status/12345"));
        idle();
        ShadowActivityResult started = result();
        assertEquals(VideoUrlsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://x.com/someone/status/12345", started.intent.getStringExtra("d_url"));
        assertEquals(1591, started.requestCode);
    }

    /** J10: navigating to a restricted site hides the button, tells so and returns the tab to the homepage. */
    @Test
    public void restrictedSiteIsRefused() {
        open();
        // Loading the restricted site hides the download button and opens the notice dialog.
        browse("https://www.youtube.com/watch?v=abc");
        assertEquals(View.GONE, activity.downloadFab.getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice.findViewById(R.id.tvNotice));
        // Confirming the notice loads about:blank and shows the homepage again.
        notice.findViewById(R.id.txtSubMit).performClick();
        idle();
        assertEquals("about:blank", loaded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeHomepage).getVisibility());
    }

    /** J11: a file a page offers is confirmed in a dialog and then downloaded into the cache folder. */
    @Test
    public void pageDownloadIsConfirmedAndFetched() throws Exception {
        open();
        browse("https://files.example/list");
        byte[] data = "%PDF-1.4 test".getBytes(StandardCharsets.UTF_8);
        serve("/doc.pdf", data);
        // The length given is 5242880 bytes, which is 5 × 1024 × 1024, so the dialog shows 5.00
        // MB. The file name comes from the attachment header.
        shadowOf(web()).getDownloadListener().onDownloadStart(served("/doc.pdf"), "ua", "attachment; filename=doc.pdf", "application/pdf", 5242880);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Filename: doc.pdf"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("5.00 MB"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the positive click starts the fetch. The file is written under the external cache
        // directory with the header's name.
        File target = new File(activity.getExternalCacheDir(), "doc.pdf");
        waitFor(() -> target.length() == data.length);
    }

    /** J12: a long press on a link offers it in a new tab or on the clipboard. */
    @Test
    public void longPressOnLink() {
        open();
        browse("https://site.example/");
        // Makes the next hit test report a link to the next page.
        shadowOf(web()).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.example/next"));
        // WebView's own long-press path needs a renderer, so the registered listener is called.
        View.OnLongClickListener longClick = ReflectionHelpers.getField(ReflectionHelpers.getField(web(), "mListenerInfo"), "mOnLongClickListener");
        assertTrue(longClick.onLongClick(web()));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://site.example/next", shadowOf(menu).getTitle().toString());
        // Item 0 opens the link in a new tab, which becomes current at index 1.
        shadowOf(menu).clickOnItem(0);
        idle();
        assertEquals(2, activity.tabs.size());
        assertEquals(1, MainDashBoardActivity.currentTabIndex);
        assertEquals("https://site.example/next", loaded());
    }

    /** J13: the tab list adds a tab, switches, and closes all after a confirmation. */
    @Test
    public void tabList() {
        open();
        // The tab button opens the tabs dialog. Its add button creates a second tab and makes it
        // current.
        click(R.id.realtiveTab3);
        Dialog tabsDialog = ShadowDialog.getLatestDialog();
        tabsDialog.findViewById(R.id.imgaddnewtab).performClick();
        idle();
        assertEquals(2, activity.tabs.size());
        assertEquals(1, MainDashBoardActivity.currentTabIndex);

        click(R.id.realtiveTab3);
        tabsDialog = ShadowDialog.getLatestDialog();
        tabsDialog.findViewById(R.id.imgDelete).performClick();
        // Delete asks for confirmation first.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After closing all, one tab is left, both in the list and in the adapter.
        assertEquals(1, activity.tabs.size());
        assertEquals(1, activity.tabsAdapter.getItemCount());
    }

    /** J13 rule: closing a tab before the current one keeps the current tab, and only it, on screen. */
    @Test
    public void closingAnEarlierTabKeepsTheCurrentOne() {
        open();
        // Three tabs exist at this point: the blank one and two pages. The second one is made
        // current.
        activity.openUrlInNewTab("https://one.example/");
        activity.openUrlInNewTab("https://two.example/");
        activity.switchToTab(1);
        WebView current = web();
        // Opening the tab list sets up tabsAdapter, whose listener receives the close call.
        click(R.id.realtiveTab3);
        ((DashboardCallback) activity.tabsAdapter.listener).closeTab(0, 1, "");
        // Removing the earlier tab moves the current index from 1 to 0. The same WebView stays
        // current.
        assertEquals(0, MainDashBoardActivity.currentTabIndex);
        assertEquals(current, web());
        FrameLayout container = activity.findViewById(R.id.webviews);
        int visible = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) visible++;
        }
        // Exactly one WebView in the container stays visible after the close.
        assertEquals(1, visible);
    }

    /** J14: back closes extra tabs, then on the homepage asks to press again and leaves. */
    @Test
    public void backClosesTabsThenExits() {
        open();
        activity.openUrlInNewTab("https://one.example/");
        activity.switchToTab(1);
        activity.onBackPressed();
        assertEquals(1, activity.tabs.size());
        // On the homepage, with no exit ad id stored, the first back shows a toast and the second
        // one starts ExitScreenAct.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals(ExitScreenAct.class.getName(), next().getComponent().getClassName());
    }

    /** J14, J19: with an exit ad id, back on the homepage shows the exit sheet with its native ad. */
    @Test
    public void exitSheetShowsItsNativeAd() {
        // An exit ad id is stored, and is_rating_flow is set to 0 before opening. Back then shows
        // the exit sheet instead of the toast.
        prefs().edit().putString("ad_exit_native", "exit-unit").putInt("is_rating_flow", 0).apply();
        open();
        activity.onBackPressed();
        idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup slot = sheet.findViewById(R.id.place_ad_ext);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The sheet's slot holds a native ad view, and its text placeholder is hidden.
        assertTrue(slot.getChildAt(0) instanceof com.google.android.gms.ads.nativead.NativeAdView);
        assertEquals(View.GONE, sheet.findViewById(R.id.place_txt_ext).getVisibility());
        sheet.findViewById(R.id.exitView).performClick();
        assertEquals(ExitScreenAct.class.getName(), next().getComponent().getClassName());
    }

    /** J15: the bottom menu's page rows do nothing on the homepage; on a page it copies the address; it opens the history. */
    @Test
    public void bottomMenu() {
        open();
        click(R.id.realtiveTab4);
        for (int row : new int[]{R.id.realtive3, R.id.realtive33, R.id.realtive5}) {
            // On the homepage the page rows are not clickable.
            assertFalse(ShadowDialog.getLatestDialog().findViewById(row).isClickable());
        }
        ShadowDialog.getLatestDialog().dismiss();
        browse("https://site.example/page");
        click(R.id.realtiveTab4);
        Dialog menu = ShadowDialog.getLatestDialog();
        // On a loaded page, the realtive5 row copies the page address to the clipboard.
        menu.findViewById(R.id.realtive5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://site.example/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.realtiveTab4);
        ShadowDialog.getLatestDialog().findViewById(R.id.realtive1).performClick();
        ShadowActivityResult started = result();
        // The realtive1 row opens the history for request 6941.
        assertEquals(HistorySearchAct.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6941, started.requestCode);
    }

    /** J20: the WhatsApp tile asks for the statuses folder once, then opens the status saver; so does the card. */
    @Test
    public void whatsappStatusSaver() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // The test installs that package and a primary, emulated storage volume before opening, so
        // the tile can build its folder request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", RuntimeEnvironment.getApplication().getFilesDir(), "Internal", android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
        open();
        tapTile("Whatsapp");
        ShadowActivityResult pick = result();
        // On the first tap the tile starts a folder pick for request 641.
        assertEquals(641, pick.requestCode);
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + UtilsClass.fetchWAPath());
        // Returning a tree URI stores it under app_wa_path and then opens the status screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), prefs().getString("app_wa_path", ""));
        assertEquals(WaWabForStatusAct.class.getName(), next().getComponent().getClassName());

        // With the path already stored, the card opens the status screen straight away.
        click(R.id.realtiveWatsappSaver);
        assertEquals(WaWabForStatusAct.class.getName(), next().getComponent().getClassName());
    }

    /** J21: the downloads button opens the finished downloads. */
    @Test
    public void downloadsButton() {
        open();
        click(R.id.realtiveTab5);
        assertEquals(FinishedDownloadVideosAct.class.getName(), next().getComponent().getClassName());
    }

    /** J22: the blocker built from the stored lists answers ad requests with nothing until it is switched off. */
    @Test
    public void adBlocker() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("adBlocks");
        // The list is written before opening, so the blocker the screen builds in the background
        // includes this host.
        Files.write(new File(dir, "hosts.txt").toPath(), "0.0.0.0 ads.example\n".getBytes(StandardCharsets.UTF_8));
        open();
        waitFor(() -> activity.adBlocker != null);
        browse(PAGE);
        // The main-frame request is sent first, as a page load would, before the requests for its
        // resources.
        client().shouldInterceptRequest(web(), request(PAGE, true));
        WebResourceResponse blocked = client().shouldInterceptRequest(web(), request("https://ads.example/banner.js", false));
        // A listed host gets a response with empty data. An unlisted one gets null, so the WebView
        // loads it normally.
        assertEquals(0, blocked.getData().available());
        assertNull(client().shouldInterceptRequest(web(), request("https://cdn.example/app.js", false)));

        click(R.id.ivAdBlockerToggle);
        // The toggle stores false under app_adblocker, and listed hosts are no longer blocked
        // after that.
        assertFalse(prefs().getBoolean("app_adblocker", true));
        assertNull(client().shouldInterceptRequest(web(), request("https://ads.example/banner.js", false)));
    }

    /** J22: the weekly job stores a fresh list (the local backend's), and its completion rebuilds the dashboard's blocker. */
    @Test
    public void adBlockListJob() throws Exception {
        AppStart.backend();
        open();
        OneTimeWorkRequest job = new OneTimeWorkRequest.Builder(FetcherForAdBlocker.class).build();
        // Runs the list worker at once instead of waiting for its weekly schedule, and waits until
        // it succeeds.
        WorkManager.getInstance(activity).enqueue(job);
        waitFor(() -> WorkManager.getInstance(activity).getWorkInfoById(job.getId()).get().getState() == WorkInfo.State.SUCCEEDED);
        // The observer is called by hand with the finished work info, using code 6. It clears
        // S4Class.adBlockListUpdated and rebuilds the blocker from the stored list.
        new SearchCommitObserver(activity, 6).onChanged(WorkManager.getInstance(activity).getWorkInfoById(job.getId()).get());
        assertFalse(S4Class.adBlockListUpdated);
        // The rebuild happens off the main thread, so the test waits until a host from the
        // backend's list is blocked.
        waitFor(() -> activity.adBlocker != null && activity.adBlocker.shouldBlock(Uri.parse("https://ad.doubleclick.net/t.gif"), PAGE));
    }

    /** J23: in privacy mode visited pages leave no history; otherwise the page's own title is stored. */
    @Test
    public void privacyModeKeepsNoHistory() throws Exception {
        open();
        click(R.id.ivPrivacyModeToggle);
        browse("https://secret.example/");
        chrome().onReceivedTitle(web(), "Secret");
        // 300 ms of real time lets any background history write finish before the count is read as
        // 0.
        Thread.sleep(300);
        assertEquals(0, activity.bookmarkStorage.GetAllHistory().getCount());

        click(R.id.ivPrivacyModeToggle);
        browse("https://open.example/");
        chrome().onReceivedTitle(web(), "Open page");
        // With privacy mode off, the page title received from the chrome client is stored as the
        // history row's title and as the tab's title.
        waitFor(() -> activity.bookmarkStorage.GetAllHistory().getCount() == 1);
        android.database.Cursor row = activity.bookmarkStorage.GetAllHistory();
        row.moveToFirst();
        assertEquals("Open page", row.getString(row.getColumnIndex("title")));
        assertEquals("Open page", activity.getCurrentTab().title);
    }

    /** J24: the home rating card sends five stars to the store and fewer to the feedback screen. */
    @Test
    public void ratingCard() {
        // is_rating_flow set to 1 shows the rating card on the homepage.
        prefs().edit().putInt("is_rating_flow", 1).apply();
        open();
        assertEquals(View.VISIBLE, activity.rateLayout.getVisibility());
        // After clicking the bar's m view, the rate button opens MailByAppFeedback with page_url
        // user_rating_3 and sets app_user_rated_app.
        activity.sylaRoBar.m.performClick();
        click(R.id.btnRate);
        Intent feedback = next();
        assertEquals(MailByAppFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("user_rating_3", feedback.getStringExtra("page_url"));
        assertTrue(prefs().getBoolean("app_user_rated_app", false));

        activity.sylaRoBar.o.performClick();
        click(R.id.btnRate);
        assertEquals("market://details?id=" + activity.getPackageName(), next().getDataString());
    }

    /** J27: share app, language, premium and home buttons; reload and stop; desktop mode on and off. */
    @Test
    public void otherDashboardButtons() {
        open();
        click(R.id.realtiveShareApp);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        click(R.id.relfeedback);
        assertEquals(ActForAppLanguage.class.getName(), next().getComponent().getClassName());
        click(R.id.icon_premium);
        Intent premium = next();
        assertEquals(ActivityPremium.class.getName(), premium.getComponent().getClassName());
        assertEquals("home", premium.getStringExtra("fromSCR"));

        activity.loadUrlInCurrentTab(PAGE);
        client().onPageStarted(web(), PAGE, null);
        // While a page is loading, the button does not reload. Only after onPageFinished does a
        // click reload once.
        click(R.id.imgReloadCancel);
        assertEquals(0, shadowOf(web()).getReloadInvocations());
        client().onPageFinished(web(), PAGE);
        click(R.id.imgReloadCancel);
        assertEquals(1, shadowOf(web()).getReloadInvocations());

        String mobileAgent = web().getSettings().getUserAgentString();
        // Action 55 switches the user agent string. A second call brings back the original mobile
        // string.
        activity.handleMenuAction(55);
        assertFalse(mobileAgent.equals(web().getSettings().getUserAgentString()));
        activity.handleMenuAction(55);
        assertEquals(mobileAgent, web().getSettings().getUserAgentString());

        // Home loads about:blank and shows the homepage again.
        click(R.id.icon_home);
        assertEquals("about:blank", loaded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeHomepage).getVisibility());
    }

    /** J28: file chooser, full-screen video, HTTP auth (typed or proxy), SSL prompt and intent:// fallback. */
    @Test
    public void pageFeatures() {
        open();
        browse(PAGE);
        // The picked files reach the page through FileChooserParams.parseResult, which needs a
        // renderer; here the chooser's start and its pending callback are checked.
        boolean[] answered = {false};
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // The first request returns true and starts the chooser intent from createIntent for
        // request 1.
        assertTrue(chrome().onShowFileChooser(web(), value -> answered[0] = value == null, params));
        ShadowActivityResult chooser = result();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // A second request while the first is pending answers the first callback with null, which
        // sets answered.
        chrome().onShowFileChooser(web(), value -> { }, params);
        assertTrue(answered[0]);

        chrome().onShowCustomView(new View(activity), () -> { });
        // The page's custom view hides the main layout as INVISIBLE until onHideCustomView.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_layout).getVisibility());
        chrome().onHideCustomView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());

        String[] credentials = new String[2];
        HttpAuthHandler auth = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                credentials[0] = username;
                credentials[1] = password;
            }
        };
        // The login dialog passes the typed user name and password to the handler's proceed.
        client().onReceivedHttpAuthRequest(web(), auth, "intranet.example", "realm");
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username)).setText("ann");
        ((EditText) login.findViewById(R.id.password)).setText("pw");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("ann", "pw"), Arrays.asList(credentials));

        boolean[] proceeded = {false};
        // For an untrusted certificate, the "Insecure connection" dialog is shown. Its positive
        // button calls proceed.
        client().onReceivedSslError(web(), new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bad.example/"));
        idle();
        AlertDialog ssl = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Insecure connection", shadowOf(ssl).getTitle().toString());
        ssl.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(proceeded[0]);

        assertTrue(client().shouldOverrideUrlLoading(web(), "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end"));
        assertEquals("https://example.com/fallback", loaded());
        // An address with a custom scheme is also consumed rather than loaded as a page.
        assertTrue(client().shouldOverrideUrlLoading(web(), "fb://profile/1"));
    }

    /** J28 rule: a page's full-screen view fills the window until the page leaves full screen, which the page is told. */
    @Test
    public void fullScreenViewFillsTheWindow() {
        open();
        browse(PAGE);
        View video = new View(activity);
        boolean[] hidden = {false};
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        // The view is attached to the window's decor view, not to the tab.
        assertEquals(activity.getWindow().getDecorView(), video.getParent());
        chrome().onHideCustomView();
        assertNull(video.getParent());
        // Leaving full screen detaches the view and tells the page through the callback passed
        // with it.
        assertTrue(hidden[0]);
    }

    /** J28 rule: an intent:// fallback is loaded only when it is a web (http/https) address. */
    @Test
    public void intentFallbackLoadsOnlyWebAddresses() {
        open();
        browse(PAGE);
        // The fallback here is a market: address, so it is not loaded, and PAGE stays the last
        // loaded URL.
        client().shouldOverrideUrlLoading(web(), "intent://details?id=app.example#Intent;scheme=market;S.browser_fallback_url=market%3A%2F%2Fdetails%3Fid%3Dapp.example;end");
        assertEquals(PAGE, loaded());
    }
}
