/*
 * Checks the application class's ad gate and app-open ad through Robolectric, running with the
 * manifest's own application so its start-up code runs. Each gate test builds a fresh welcome
 * screen to host the ad, calls DisplayAd and collects the status codes it reports into statuses.
 * It then advances the main looper and real time with AppStart.run before asserting on the codes,
 * the loading dialog and the static lastAdShownTime. The preferences that name ad units, set the
 * loading delay or allow the app-open ad are written before the calls that read them.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActAppSplash;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActForAppLanguage;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.WelcomeFlowAppAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class S4ClassTest {
    private S4Class app;
    private SharedPreferences prefs;
    /**
     * Every status the DisplayAd callbacks pass is appended in order, so one assertion checks both
     * which codes came and how many.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        // Purchases added through TestStore are cleared before and after each test, so a pro state
        // set by one test does not reach the next.
        TestStore.clear();
        // The cast holds only because this class uses the manifest's application; PumpTest swaps
        // in a plain Application.
        app = (S4Class) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    // Any open screen of the app hosts the ad.
    private AppCompatActivity screen() {
        return Robolectric.buildActivity(WelcomeFlowAppAct.class).setup().get();
    }

    @Test
    public void appStartSetsUpTheSharedServices() {
        assertSame(app, S4Class.getInstance());
        assertNotNull(app.consentManager);
        assertNotNull(app.appOpenAdManager);
        assertNotNull(app.getFirebaseAnalytics());
        assertTrue(S4Class.purchaseCheckEnabled);
    }

    @Test
    public void gateShowsThePreloadedAdAfterTheLoadingDelayThenCapsTheNext() {
        prefs.edit().putString("main_ad_app", "main-unit").apply();
        AppCompatActivity activity = screen();
        app.PreLoadInterAd(activity);
        // 100 ms of looper and real time lets the preload finish before the gate is asked to show
        // it.
        AppStart.run(100);
        assertNotNull(app.mainInterstitialAd);

        // With the loading flag set the dialog shows at once, and the ad follows after the delay;
        // 2000 ms is enough for the single 901.
        app.DisplayAd(activity, true, "test", statuses::add);
        assertTrue(app.loadingDialog.isShowing());
        AppStart.run(2000);
        assertEquals(List.of(901), statuses);
        assertFalse(app.loadingDialog.isShowing());
        assertTrue(S4Class.lastAdShownTime != 0);

        // Called right after the shown ad, with no time run, this reports 905 on the spot.
        app.DisplayAd(activity, false, "test", statuses::add);
        assertEquals(List.of(901, 905), statuses);
    }

    @Test
    public void gateGivesUpWhenNoAdCanLoadOrWaitsForAFreshOne() {
        AppCompatActivity activity = screen();
        app.DisplayAd(activity, true, "test", statuses::add);
        AppStart.run(1000);
        assertEquals(List.of(902), statuses);
        assertFalse(app.loadingDialog.isShowing());

        prefs.edit().putString("main_ad_app", "main-unit").apply();
        app.DisplayAd(activity, true, "test", statuses::add);
        AppStart.run(1000);
        assertEquals(List.of(902, 902), statuses);
        assertTrue(S4Class.lastAdShownTime != 0);
    }

    @Test
    public void gateSkipsAdsForFinishingScreensNoDelayAndProUsers() {
        // The three calls are made without running the looper, so each code arrives at once: the
        // finishing screen gives 904, a zero delay gives 901 and the pro user gives 902.
        AppCompatActivity finishing = screen();
        finishing.finish();
        app.DisplayAd(finishing, true, "test", statuses::add);

        prefs.edit().putInt("pref_delay_loading_for_ads", 0).apply();
        app.DisplayAd(screen(), true, "test", statuses::add);

        TestStore.addPurchase("order-1", true);
        new ProChecker().verifyPurchase();
        AppStart.run(100);
        app.DisplayAd(screen(), true, "test", statuses::add);
        assertEquals(List.of(904, 901, 902), statuses);
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundButNotOverTheSplash() {
        prefs.edit().putString("app_open_ad_app", "open-unit").putInt("allow_app_open_increase", 1).apply();
        app.appOpenAdManager.loadAd();
        AppStart.run(100);
        Robolectric.buildActivity(ActAppSplash.class).setup();
        // Calling onStart directly stands for the process coming back to the foreground.
        app.onStart(ProcessLifecycleOwner.get());
        AppStart.run(100);
        // The ad is still available, so it was not shown while the splash was the open screen.
        assertTrue(app.appOpenAdManager.isAdAvailable());

        Robolectric.buildActivity(ActForAppLanguage.class).setup();
        app.onStart(ProcessLifecycleOwner.get());
        AppStart.run(100);
        assertTrue(S4Class.lastAdShownTime != 0);
    }
}
