/*
 * Tests the launcher splash screen through Robolectric, with the local backend from AppStart
 * answering its config request. Each test launches the manifest's launcher intent, then steps app
 * and real time with nextScreen until the splash starts another activity, or calls the splash's
 * request listener directly. Tests choose the first-run or later-run path by writing preferences
 * beforehand. They check the next screen and its extras, the preferences stored from the config,
 * and the static ad counter.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.TestStore;
import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.SplashRequestListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.ProChecker;

@RunWith(RobolectricTestRunner.class)
public class ActAppSplashTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The backend starts once per JVM, so every test's config request reaches the same local
        // server.
        AppStart.backend();
        TestStore.clear();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    private ActAppSplash launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks the manifest names the splash as launcher, so the tests start the app as the
        // system would.
        assertEquals(ActAppSplash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ActAppSplash.class, launcher).setup().get();
    }

    private Intent nextScreen() {
        // Up to 12 s of app time in 200 ms steps, each also spent in real time. Unlike
        // AppStart.follow, it returns the first started intent of any package.
        for (int waited = 0; waited < 12000; waited += 200) {
            AppStart.run(200);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void firstRunWaitsForContinueThenStoresTheConfigShowsTheSplashAdAndOpensWelcome() {
        ActAppSplash splash = launch();
        assertEquals(View.VISIBLE, splash.infoLayout.getVisibility());
        AppStart.run(1000);
        // On a first run nothing opens in a whole second before Continue is tapped.
        assertNull(shadowOf(app).getNextStartedActivity());

        splash.findViewById(R.id.btnContinue).performClick();
        assertEquals(View.GONE, splash.infoLayout.getVisibility());
        Intent next = nextScreen();

        assertEquals(WelcomeFlowAppAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("doWeDoIT", false));
        assertTrue(next.getBooleanExtra("GoLAng", false));
        assertTrue(splash.isFinishing());
        // The static counter shows exactly one ad was shown on the way to the welcome screen.
        assertEquals(1, S4Class.adShowCount);
        // These preferences hold values from the config the local backend answered with, stored
        // during the splash.
        assertEquals("stand-in-interstitial", prefs.getString("main_ad_app", ""));
        assertEquals("premium_weekly", prefs.getString("plan_per_week", ""));
        assertEquals(3, prefs.getInt("download_limit_count", 0));
        assertEquals(1500, prefs.getInt("pref_delay_loading_for_ads", 0));
    }

    @Test
    public void laterRunOpensPremiumForFreeUsersAndTheDashboardWithoutAdForPro() {
        // Marking the info as seen and a language as chosen sends the splash down the later-run
        // path.
        prefs.edit().putBoolean("splash_info_shown", true).putString("app_language", "en").apply();
        ActAppSplash splash = launch();
        assertEquals(View.GONE, splash.infoLayout.getVisibility());
        Intent next = nextScreen();
        assertEquals(ActivityPremium.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("startMain", 0));

        TestStore.addPurchase("order-1", true);
        new ProChecker().verifyPurchase();
        AppStart.run(100);
        // Reset so the count measures only the launch that follows.
        S4Class.adShowCount = 0;
        launch();
        next = nextScreen();
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, S4Class.adShowCount);
    }

    @Test
    public void configErrorWaitsForConsentThenGoesOnWithoutAd() {
        ActAppSplash splash = launch();
        // Building the listener directly lets the test feed it an error and responses without the
        // network.
        SplashRequestListener listener = new SplashRequestListener(splash);
        listener.onErrorResponse(new VolleyError("offline"));
        // After a config error the splash records step 2 and opens nothing until consent gathering
        // ends.
        assertEquals(2, splash.pendingStep);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Completing consent with no error opens the welcome screen at once, without running the
        // looper.
        listener.onConsentGatheringComplete(null);
        assertEquals(WelcomeFlowAppAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionStopsAtTheUpdateDialog() {
        ActAppSplash splash = launch();
        // A response with code 1 and a new version code of 2 makes the splash show the update
        // dialog instead of moving on.
        new SplashRequestListener(splash).onResponse("{\"code\":1,\"app_new_vcode\":2}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // Update opens this package's store page but leaves the splash open, so the user can still
        // choose.
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog and finishes the splash without opening any other screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
