/*
 * Checks the four-page intro pager when it is started with the first-run extras. The next button
 * steps through the pages, then opens the premium screen and finishes the intro. When ad units are
 * stored and doWeDoIT is true, the bottom slot receives a native ad and one ad is shown before
 * premium starts. AppStart.run is called after each step, before anything is read from the screen.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowAppActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The extras the splash sends on a first run.
    private WelcomeFlowAppAct launch(boolean doWeDoIT) {
        // doWeDoIT varies per test, while GoLAng and showPrem are both true, and with these extras
        // the last page leads to the premium screen.
        Intent intent = new Intent(app, WelcomeFlowAppAct.class)
                .putExtra("doWeDoIT", doWeDoIT).putExtra("GoLAng", true).putExtra("showPrem", true);
        return Robolectric.buildActivity(WelcomeFlowAppAct.class, intent).setup().get();
    }

    @Test
    public void pagerStepsThroughFourPagesThenOpensPremiumBeforeTheLanguage() {
        WelcomeFlowAppAct welcome = launch(false);
        AppStart.run(100);
        assertEquals("Secure Proxy Browser", welcome.introPage1.titleText.getText().toString());
        TextView next = welcome.findViewById(R.id.tvNext);
        // Three clicks move the pager from page 0 to page 3, the last, where the button text
        // changes to continue.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            AppStart.run(100);
        }
        assertEquals(3, welcome.viewPager.getCurrentItem());
        assertEquals(welcome.getString(R.string.t_continue), next.getText().toString());
        assertEquals("Powerful Video Player", welcome.introPage4.titleText.getText().toString());

        next.performClick();
        Intent premium = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPremium.class.getName(), premium.getComponent().getClassName());
        // The premium screen receives startMain 2, and the intro finishes behind it.
        assertEquals(2, premium.getIntExtra("startMain", 0));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void lastPageShowsTheWelcomeAdFirstAndTheBottomSlotGetsANativeAd() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("welcome_ad_cl", "welcome-unit").putString("welcome_native", "native-unit").apply();
        WelcomeFlowAppAct welcome = launch(true);
        AppStart.run(100);
        // the slot waits for a layout pass after the first one, as the pager's next layout gives
        welcome.getWindow().getDecorView().requestLayout();
        AppStart.run(2000);
        ViewGroup slot = welcome.findViewById(R.id.place_ad);
        // Once the ad has loaded, the slot holds a NativeAdView as its first child.
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);

        welcome.viewPager.setCurrentItem(3);
        welcome.findViewById(R.id.tvNext).performClick();
        // Nothing starts straight from the click on the last page, because the ad comes first.
        assertNull(shadowOf(app).getNextStartedActivity());
        AppStart.run(1500);
        // After the wait exactly one ad has been shown, and only then does premium start.
        assertEquals(1, S4Class.adShowCount);
        assertEquals(ActivityPremium.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
