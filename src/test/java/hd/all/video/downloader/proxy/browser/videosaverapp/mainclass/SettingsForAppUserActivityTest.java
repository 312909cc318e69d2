/*
 * Drives the settings screen through Robolectric and checks what its rows do. Each test builds a
 * fresh activity with open(), clicks rows, dialogs and switches, then reads back the default
 * shared preferences, the activity's result intent, the intents it started and the latest toast.
 * The prefs field and the activity share one preference store, so values a test writes before
 * open() decide what the new instance shows. Started intents are read with started(), which takes
 * one intent off the queue per click, so row clicks and reads must stay paired in order.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsForAppUserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preference store, which the screen writes its choices to and reads its row flags
     * from; the tests assert on it directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** As the dashboard's menu rows open it, for request 7941. */
    private SettingsForAppUserActivity open() {
        // setup() runs the activity through create, start and resume, so views and click listeners
        // are ready; each call makes a new instance that reads the preferences as they stand at
        // that moment.
        return Robolectric.buildActivity(SettingsForAppUserActivity.class, new Intent(app, SettingsForAppUserActivity.class)).setup().get();
    }

    private Intent started(SettingsForAppUserActivity act, int row) {
        // The row is clicked by view id before the read below, and each read removes one started
        // intent, so two clicks need two reads.
        act.findViewById(row).performClick();
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void changesAreStoredAndReportedToDashboard() {
        SettingsForAppUserActivity act = open();
        act.searchEngineLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the Bing radio only marks the dialog; the store is written when the submit view
        // is clicked next.
        dialog.findViewById(R.id.radioBing).performClick();
        dialog.findViewById(R.id.txtSubMit).performClick();
        act.adBlockerSwitch.performClick();
        act.incognitoSwitch.performClick();
        // Picking Bing is expected to store "se_four"; the fallbacks of true for the adblocker and
        // false for incognito make these checks fail if the switches wrote nothing.
        assertEquals("se_four", prefs.getString("app_default_search", ""));
        assertFalse(prefs.getBoolean("app_adblocker", true));
        assertTrue(prefs.getBoolean("is_priacy_onn", false));

        // Pressing back is what builds the result intent, which carries one changed flag per
        // setting.
        act.onBackPressed();
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(result.getBooleanExtra("is_se_changed", false));
        assertTrue(result.getBooleanExtra("is_ab_changed", false));
        assertTrue(result.getBooleanExtra("isPrivacyChange", false));
        // The fallback is true here, so a false result proves the screen put the extra in as false
        // rather than leaving it out; the user-agent and icon settings were never touched.
        assertFalse(result.getBooleanExtra("is_ua_changed", true));
        assertFalse(result.getBooleanExtra("isIconChanged", true));
    }

    @Test
    public void engineLeftUnsubmittedIsNotSavedLater() {
        SettingsForAppUserActivity act = open();
        act.searchEngineLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioBing).performClick();
        // Closing with the close icon throws the Bing choice away, so the dialog opened next
        // starts without it and submitting stores "se_one".
        dialog.findViewById(R.id.imgClose).performClick();
        act.searchEngineLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSubMit).performClick();
        assertEquals("se_one", prefs.getString("app_default_search", ""));
    }

    @Test
    public void rowsOpenTheirScreensAndShortcutChoiceIsReported() {
        SettingsForAppUserActivity act = open();
        assertEquals(HowToDownloadActivity.class.getName(), started(act, R.id.realtiveHowUse).getComponent().getClassName());
        Intent feedback = started(act, R.id.realtiveAppFeedBack);
        assertEquals(MailByAppFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("settings", feedback.getStringExtra("page_url"));
        assertEquals(ActForAppLanguage.class.getName(), started(act, R.id.realtiveChangeLng).getComponent().getClassName());
        // The privacy row opens the URL held in the privay_url string resource as the intent's
        // data.
        assertEquals(app.getString(R.string.privay_url), started(act, R.id.realtivePrivacyPolicy).getDataString());
        assertEquals("https://play.google.com/store/account/subscriptions", started(act, R.id.realtiveManageSub).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, started(act, R.id.realtiveShareApp).getAction());
        Intent chooser = started(act, R.id.relChgeDashICon);
        assertEquals(ActivityDashIconChoose.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("isFromSetting", false));
        // Opening the icon chooser from settings, without picking any icon, is already enough for
        // the result to report isIconChanged.
        act.onBackPressed();
        assertTrue(shadowOf(act).getResultIntent().getBooleanExtra("isIconChanged", false));
    }

    @Test
    public void rowsShownByStoredFlags() {
        SettingsForAppUserActivity act = open();
        // With none of the row flags stored, the rate row is hidden while the subscription and
        // privacy rows show.
        assertEquals(View.GONE, act.rateUsLayout.getVisibility());
        assertEquals(View.VISIBLE, act.manageSubscriptionLayout.getVisibility());
        assertEquals(View.VISIBLE, act.changePrivacyLayout.getVisibility());

        // Visibility is decided when the screen opens, so the flags are written first and a new
        // instance is opened to see them.
        prefs.edit().putInt("is_rating_flow", 1).putInt("is_setting_subscription", 1).apply();
        act = open();
        assertEquals(View.VISIBLE, act.rateUsLayout.getVisibility());
        assertEquals(View.GONE, act.manageSubscriptionLayout.getVisibility());
        // A stored rated flag hides the rate row again even with the rating flow still set to 1.
        prefs.edit().putBoolean("app_user_rated_app", true).apply();
        assertEquals(View.GONE, open().rateUsLayout.getVisibility());
    }

    /** J15: the privacy row opens the consent form; a form error is shown as a toast. */
    @Test
    public void privacyOptionsRow() {
        SettingsForAppUserActivity act = open();
        act.changePrivacyLayout.performClick();
        // Idling the main looper lets the consent form request finish; no toast means the row
        // raised no error on the way.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The callback is invoked directly with a form error, and the toast is expected to show
        // the error message behind a leading hyphen.
        new app.listeners.PrivacyOptionsCallback(act).onConsentFormDismissed(com.google.android.ump.TestForms.error("form unavailable"));
        assertEquals("-form unavailable", ShadowToast.getTextOfLatestToast());
    }

    private void rate(SettingsForAppUserActivity act, int stars) {
        // The rate row opens a dialog holding the rating bar; clicking txtRate with the chosen
        // stars must close it.
        act.rateUsLayout.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(stars);
        sheet.findViewById(R.id.txtRate).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void rateUsSendsTopRatingToStoreAndLowerToFeedback() {
        // The rate row is only visible with this flag set to 1, as the previous test shows.
        prefs.edit().putInt("is_rating_flow", 1).apply();
        SettingsForAppUserActivity act = open();
        rate(act, 5);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("app_user_rated_app", false));
        // The same instance is rated again after the rated flag is stored, because its rate row
        // was made visible when it opened; three stars go to feedback with the rating in page_url.
        rate(act, 3);
        Intent feedback = shadowOf(act).getNextStartedActivity();
        assertEquals(MailByAppFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("user_rating_3", feedback.getStringExtra("page_url"));
    }

    @Test
    public void clearDataKeepsFilesFolder() throws Exception {
        // One file goes in the cache folder and one in the files folder, so the clear action can
        // be seen to remove the first and leave the second.
        File cached = new File(app.getCacheDir(), "page.bin");
        File kept = new File(app.getFilesDir(), "keep.bin");
        assertTrue(cached.createNewFile() && kept.createNewFile());
        SettingsForAppUserActivity act = open();
        act.clearDataLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the confirm button, including the toast,
        // run before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(kept.exists());
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
    }
}
