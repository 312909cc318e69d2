/*
 * Robolectric tests of the proxy list screen and the dashboard that opens it. Each test seeds
 * preferences, and sometimes a saved "data_proxy" file, then opens the screen and taps a row. It
 * then checks the JVM proxy properties, the rewritten saved file and the result intent handed
 * back. setUp must run first so the screen has servers to list and a reward ad unit set. tearDown
 * clears the proxy properties so one test's connection never leaks into the next. Lists and
 * dialogs appear asynchronously, so tests wait through waitFor instead of asserting at once.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ProxyPremiumActTest {
    /**
     * Two saved servers in the screen's JSON form. Canada is on port 8121 with credentials u/p and
     * is flagged isSet 1. Spain is on 8122 with no credentials and is not flagged. The dashboard
     * test reads element 0 for its credentials.
     */
    private static final String SAVED = "[{\"pCnt\":\"Canada\",\"pFl\":\"\",\"pIp\":\"127.0.0.1\",\"pPt\":8121,\"pUn\":\"u\",\"pPw\":\"p\",\"isSet\":1},"
            + "{\"pCnt\":\"Spain\",\"pFl\":\"\",\"pIp\":\"127.0.0.1\",\"pPt\":8122,\"pUn\":\"\",\"pPw\":\"\",\"isSet\":0}]";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // After this, tests without a saved file see three servers: United States on 8118, Germany
        // on 8119, and a third on 8120.
        AppStart.backend();
        AppStart.startProviders();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A non-empty reward ad unit is what lets the watch-ad button connect.
        // withoutARewardAdNothingConnects blanks it to show that.
        prefs.edit().putString("reward_ad_for_proxy", "reward-proxy").apply();
    }

    @After
    public void tearDown() {
        // Drops the WorkManager singleton so the next test's application does not inherit this
        // one's instance.
        WorkManagerImpl.setDelegate(null);
        // WebkitProxy keeps the proxy in JVM-wide properties.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * Checks the condition before each step, so a condition that already holds returns at once.
     * Otherwise it advances AppStart by 100 ms, up to 100 times (10 s), then fails the test.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int waited = 0; waited < 10000; waited += 100) {
            if (done.getAsBoolean()) {
                return;
            }
            AppStart.run(100);
        }
        fail("timed out");
    }

    private MainDashBoardActivity dashboard() {
        return Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
    }

    /** Taps the dashboard's proxy button and returns the screen it opens for request 7011. */
    private static ShadowActivity.IntentForResult openFromDashboard(MainDashBoardActivity dashboard) {
        dashboard.findViewById(R.id.linProxyServer).performClick();
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda hand out the intent, since a lambda can only
        // capture effectively final locals. Each poll also consumes one started intent.
        waitFor(() -> (opened[0] = shadowOf(dashboard).getNextStartedActivityForResult()) != null);
        assertEquals(7011, opened[0].requestCode);
        assertEquals(ProxyPremiumAct.class.getName(), opened[0].intent.getComponent().getClassName());
        return opened[0];
    }

    private static ProxyPremiumAct open(Intent intent) {
        ProxyPremiumAct screen = Robolectric.buildActivity(ProxyPremiumAct.class, intent).setup().get();
        waitFor(() -> !screen.proxyList.isEmpty());
        // Robolectric does no layout pass on its own, so no rows are bound. Measuring and laying
        // out at 1080x1920 binds the visible view holders that tapRow and the row assertions look
        // up.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private ProxyPremiumAct open() {
        return open(new Intent(app, ProxyPremiumAct.class));
    }

    private static void tapRow(ProxyPremiumAct screen, int pos) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static ProxyPremiumModel[] saved() throws Exception {
        // The same file name the tests pass to UtilsClass.writeStringToFile, so this reads back
        // what the screen rewrote.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data_proxy");
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), ProxyPremiumModel[].class);
    }

    private static Intent result(Activity screen, boolean finishing) {
        // The caller states whether the screen should be closing. The disconnect path sets its
        // result without finishing, while connect and failure paths finish.
        assertEquals(finishing, screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** A server left connected by an earlier run is not shown connected: the dashboard starts without a proxy. */
    @Test
    public void dashboardOpensTheScreenWhichListsTheBackendServers() {
        // Unlike the disconnect test, no http.proxyHost is set. So the saved Canada flag is not
        // honoured, and the backend's three servers are listed instead of the two saved ones.
        UtilsClass.writeStringToFile(SAVED, "data_proxy");
        MainDashBoardActivity dashboard = dashboard();
        assertEquals(dashboard.getString(R.string.disable), dashboard.proxyStatusText.getText().toString());
        ProxyPremiumAct screen = open(openFromDashboard(dashboard).intent);
        assertEquals(3, screen.adapter.getItemCount());
        assertTrue(screen.proxyList.stream().allMatch(server -> server.getIsSet() == 0));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TextView country = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCountry);
        assertEquals("United States", country.getText().toString());
        assertEquals(8118, screen.proxyList.get(0).getpPt());
    }

    @Test
    public void connectingAfterARewardSetsTheProxyAndReturnsIt() throws Exception {
        ProxyPremiumAct screen = open();
        // Row 1 of the backend list is Germany on 8119. Tapping opens a chooser dialog rather than
        // connecting directly.
        tapRow(screen, 1);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("Germany", ((TextView) chooser.findViewById(R.id.txtProxyCountry)).getText().toString());
        chooser.findViewById(R.id.btnWatchAd).performClick();
        waitFor(() -> "127.0.0.1".equals(System.getProperty("http.proxyHost")));
        assertEquals("8119", System.getProperty("http.proxyPort"));
        // Only the chosen row is flagged in the rewritten file; row 0 stays 0.
        assertEquals(1, saved()[1].getIsSet());
        assertEquals(0, saved()[0].getIsSet());

        // The confirmation dialog comes after the proxy is set. Only its OK button finishes the
        // screen with the result.
        waitFor(() -> screen.loadingDialog != null && screen.loadingDialog.isShowing());
        assertEquals("Location - Germany", ((TextView) screen.loadingDialog.findViewById(R.id.txtTitle2)).getText().toString());
        screen.loadingDialog.findViewById(R.id.btnOk).performClick();
        Intent data = result(screen, true);
        assertEquals("yes", data.getStringExtra("issucc"));
        // connecttype 1 marks a connect and 0 a disconnect, as the dashboard test relies on.
        assertEquals(1, data.getIntExtra("connecttype", 0));
        assertEquals("Germany", ((ProxyPremiumModel) data.getSerializableExtra("prx_dt")).getpCnt());
    }

    @Test
    public void disconnectingTheSavedServerClearsTheProxyAndReturnsIt() throws Exception {
        UtilsClass.writeStringToFile(SAVED, "data_proxy");
        // A live proxy property is what makes the screen keep the saved list, with Canada
        // connected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        ProxyPremiumAct screen = open();
        // The saved list is shown, not the backend's.
        assertEquals("Canada", screen.proxyList.get(0).getpCnt());
        // Tapping the row that is already connected disconnects without a chooser. The result is
        // set, but the screen stays open.
        tapRow(screen, 0);
        waitFor(() -> shadowOf(screen).getResultIntent() != null);
        Intent data = result(screen, false);
        assertEquals("yes", data.getStringExtra("issucc"));
        assertEquals(0, data.getIntExtra("connecttype", 1));
        assertEquals("Canada", ((ProxyPremiumModel) data.getSerializableExtra("prx_dt")).getpCnt());
        assertEquals(0, saved()[0].getIsSet());
        assertTrue(System.getProperty("http.proxyHost", "").isEmpty());
    }

    @Test
    public void dashboardAppliesTheConnectAndDisconnectResults() {
        MainDashBoardActivity dashboard = dashboard();
        // Loads a page so tab 0 has a WebView whose reloads can be counted.
        dashboard.loadUrlInCurrentTab("https://example.com/");
        ShadowActivity.IntentForResult opened = openFromDashboard(dashboard);
        ProxyPremiumModel proxy = new Gson().fromJson(SAVED, ProxyPremiumModel[].class)[0];
        Intent connected = new Intent().putExtra("prx_dt", proxy).putExtra("issucc", "yes").putExtra("connecttype", 1);
        // Feeds the result straight to the dashboard as if the screen had returned it. SAVED[0]
        // carries the u/p credentials checked below.
        shadowOf(dashboard).receiveResult(opened.intent, Activity.RESULT_OK, connected);
        AppStart.run(100);
        assertTrue(dashboard.proxyActive);
        assertEquals("u", dashboard.proxyUsername);
        assertEquals("p", dashboard.proxyPassword);
        assertEquals(dashboard.getString(R.string.enable), dashboard.proxyStatusText.getText().toString());
        // Connecting reloads the current tab exactly once.
        assertEquals(1, shadowOf(dashboard.tabs.get(0).webView).getReloadInvocations());

        Intent cleared = new Intent().putExtra("prx_dt", proxy).putExtra("issucc", "yes").putExtra("connecttype", 0);
        shadowOf(dashboard).receiveResult(opened.intent, Activity.RESULT_OK, cleared);
        AppStart.run(100);
        assertFalse(dashboard.proxyActive);
        assertEquals("", dashboard.proxyUsername);
        assertEquals(dashboard.getString(R.string.disable), dashboard.proxyStatusText.getText().toString());
    }

    @Test
    public void premiumMemberConnectsWithoutAnAd() throws Exception {
        prefs.edit().putInt("is_pro_mem_subscription", 1).apply();
        ProxyPremiumAct screen = open();
        // For a pro member, the tap connects synchronously with no chooser. So port 8120 is
        // already set without waitFor.
        tapRow(screen, 2);
        assertEquals("8120", System.getProperty("http.proxyPort"));
        assertEquals(1, saved()[2].getIsSet());
        assertTrue(screen.progressDialog.isShowing());
    }

    @Test
    public void withoutARewardAdNothingConnects() {
        prefs.edit().putString("reward_ad_for_proxy", "").apply();
        ProxyPremiumAct screen = open();
        tapRow(screen, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAd).performClick();
        // Gives any asynchronous connect 500 ms to happen. None does, and no progress dialog is
        // ever created.
        AppStart.run(500);
        assertTrue(System.getProperty("http.proxyHost", "").isEmpty());
        assertNull(screen.progressDialog);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aServerThatCannotBeSetFailsAndCloses() {
        // A server with no IP and port 0. Connecting to it closes the screen with issucc "no" and
        // still reports connecttype 1.
        UtilsClass.writeStringToFile("[{\"pCnt\":\"Nowhere\",\"pPt\":0,\"isSet\":0}]", "data_proxy");
        ProxyPremiumAct screen = open();
        tapRow(screen, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAd).performClick();
        waitFor(screen::isFinishing);
        Intent data = result(screen, true);
        assertEquals("no", data.getStringExtra("issucc"));
        assertEquals(1, data.getIntExtra("connecttype", 0));
    }
}
