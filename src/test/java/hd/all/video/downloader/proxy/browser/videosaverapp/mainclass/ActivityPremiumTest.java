/*
 * Tests the subscription screen and its discount offer against TestStore, which the tests fill
 * with products and purchases and clear around each test. setUp writes the plan and offer keys
 * into default preferences. open launches ActivityPremium with startMain and a source tag, then
 * runs AppStart so the store work completes. The cases cover: a store with no product, which stays
 * loading while close goes to the dashboard; no network, which shows a toast and moves on to the
 * language screen; a listed plan whose purchase fails; a held purchase that marks the user
 * premium; and the discount dialog's show count and struck-through old price.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityPremiumTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Products and purchases from another test would otherwise leak into this one's store
        // queries.
        TestStore.clear();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // As the splash stores them from the config.
        prefs.edit().putString("plan_per_week", "premium_weekly").putInt("is_gol", 1)
                .putString("discount_dailog_plan_key", "premium_offer").putString("discount_dailog_title", "Special offer")
                .putInt("discount_dialog_session_count", 1).apply();
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    /**
     * startMain selects where leaving the screen leads; the tests use 0, 1 and 2.
     */
    private ActivityPremium open(int startMain) {
        Intent intent = new Intent(app, ActivityPremium.class).putExtra("startMain", startMain).putExtra("fromSCR", "splash");
        ActivityPremium premium = Robolectric.buildActivity(ActivityPremium.class, intent).setup().get();
        AppStart.run(300);
        return premium;
    }

    @Test
    public void unpaidStoreLeavesTheScreenLoadingAndCloseGoesOnToTheDashboard() {
        ActivityPremium premium = open(1);
        // No product was added, so the price never loads, the progress bar stays up, and Buy only
        // shows the loading toast.
        assertEquals(View.VISIBLE, premium.progressBar.getVisibility());
        premium.findViewById(R.id.btn_buy).performClick();
        assertEquals(app.getString(R.string.loading_subcription), ShadowToast.getTextOfLatestToast());

        premium.findViewById(R.id.relBack).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Closing with startMain 1 opens the dashboard with a video_url extra and
        // show_pro_discount set to true, and writes no subscription flag.
        assertTrue(next.hasExtra("video_url"));
        assertTrue(next.getBooleanExtra("show_pro_discount", false));
        assertEquals(0, prefs.getInt("is_pro_mem_subscription", 0));
    }

    @Test
    public void offlineOfferSaysSoAndGoesOnAsCloseDoes() {
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(2);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // With startMain 2, the offline path goes on to the language screen.
        assertEquals(ActForAppLanguage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offeredPlanCannotBeBoughtFromTheStandIn() {
        // Registering the weekly plan lets the price load, which hides the progress bar and fills
        // tvWeekPrice.
        TestStore.addProduct("premium_weekly", "$1.99");
        ActivityPremium premium = open(0);
        assertEquals(View.GONE, premium.progressBar.getVisibility());
        assertTrue(((TextView) premium.findViewById(R.id.tvWeekPrice)).getText().toString().contains("$1.99"));
        premium.findViewById(R.id.btn_buy).performClick();
        // The purchase attempt fails, so only the error toast appears and is_pro_mem_subscription
        // stays 0.
        assertEquals(app.getString(R.string.error_purchasing_subcription), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("is_pro_mem_subscription", 0));

        // Back from the plan screen opens the discount dialog activity.
        premium.onBackPressed();
        assertEquals(ActivityPremiumDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void existingSubscriptionIsRestoredAndGotItRestartsAtTheSplash() {
        TestStore.addProduct("premium_weekly", "$1.99");
        // A purchase already held when the screen opens is restored at once: the flag is set to 1,
        // a toast appears, and a dialog is shown.
        TestStore.addPurchase("order-1", true);
        open(1);
        assertEquals(1, prefs.getInt("is_pro_mem_subscription", 0));
        assertEquals(app.getString(R.string.you_are_a_premium), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Got it restarts the app at the splash screen.
        dialog.findViewById(R.id.gotItBtn).performClick();
        assertEquals(ActAppSplash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discountDialogCountsItsShowingShowsTheOfferAndCloses() {
        TestStore.addProduct("premium_offer", "$0.99");
        // strickePrice carries the old price that the dialog shows crossed out.
        Intent intent = new Intent(app, ActivityPremiumDialog.class).putExtra("strickePrice", "$1.99 / week");
        ActivityPremiumDialog offer = Robolectric.buildActivity(ActivityPremiumDialog.class, intent).setup().get();
        AppStart.run(300);
        // Showing the dialog once raises current_discount_dialog_show_count from 0 to 1.
        assertEquals(1, prefs.getInt("current_discount_dialog_show_count", 0));
        // The title comes from discount_dailog_title stored in setUp.
        assertEquals("Special offer", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
        TextView oldPrice = offer.findViewById(R.id.tvOffPrise);
        assertEquals("$1.99 / week", oldPrice.getText().toString());
        // Checks the strike-through bit of the paint flags, not an exact flag value, since other
        // flags may be set too.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        offer.onBackPressed();
        assertTrue(offer.isFinishing());
    }
}
