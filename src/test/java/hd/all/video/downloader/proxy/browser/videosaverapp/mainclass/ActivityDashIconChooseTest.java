/*
 * Tests the shortcut chooser, which stores each site's choice as a selected_<site> boolean in
 * default shared preferences and caps the selection at eight. open launches it with isFromSetting
 * and drains the main looper so the list is bound. tap finds a site's row by name in siteList,
 * scrolls to it and clicks it. On first run, eight sites come preselected and Next opens the
 * dashboard. When opened from settings, Back refuses to leave with nothing selected, and otherwise
 * finishes with RESULT_OK.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDashIconChooseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** As the first run (isFromSetting false) or the settings row (true) opens it. */
    private ActivityDashIconChoose open(boolean fromSettings) {
        Intent intent = new Intent(app, ActivityDashIconChoose.class).putExtra("isFromSetting", fromSettings);
        ActivityDashIconChoose act = Robolectric.buildActivity(ActivityDashIconChoose.class, intent).setup().get();
        // Drains posted work so the RecyclerView has bound its rows before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /**
     * Does nothing if no site has that name, so a misspelt site fails later at an assertion, not
     * here.
     */
    private void tap(ActivityDashIconChoose act, String site) {
        for (int i = 0; i < act.siteList.size(); i++) {
            if (act.siteList.get(i).getSiteName().equals(site)) {
                // Scrolls first because findViewHolderForAdapterPosition returns null for a row
                // that is not laid out.
                act.recyclerView.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                act.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
    }

    @Test
    public void firstRunPreselectsEightCapsAtEightAndNextOpensDashboard() {
        ActivityDashIconChoose act = open(false);
        // The eight defaults already reach the cap of 8.
        assertEquals(8, act.selectedCount);
        for (String site : new String[]{"Google", "Facebook", "Whatsapp", "Tiktok", "Instagram", "Add Url", "Pinterest", "Help"}) {
            assertTrue(site, prefs.getBoolean("selected_" + site, false));
        }
        assertEquals(View.GONE, act.backButton.getVisibility());
        // A ninth pick is refused with a toast, and its preference stays false.
        tap(act, "Vimeo");
        assertEquals("You can select up to 8 items only.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("selected_Vimeo", false));
        // Unselecting Google drops the count to 7, so Vimeo then fits.
        tap(act, "Google");
        tap(act, "Vimeo");
        assertFalse(prefs.getBoolean("selected_Google", true));
        assertTrue(prefs.getBoolean("selected_Vimeo", false));

        // Next starts the dashboard and finishes the chooser.
        act.nextButton.performClick();
        assertEquals(MainDashBoardActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void fromSettingsLeavesOnlyWithOneSelected() {
        // With the first-run flag false and only Reddit stored, the screen loads the one stored
        // choice instead of the eight defaults.
        prefs.edit().putBoolean("is_first_short_cut_selection", false).putBoolean("selected_Reddit", true).apply();
        ActivityDashIconChoose act = open(true);
        assertEquals(1, act.selectedCount);
        assertEquals(View.VISIBLE, act.backButton.getVisibility());
        // Unselecting Reddit leaves zero, so Back shows please_select_item and the screen stays
        // open.
        tap(act, "Reddit");
        act.backButton.performClick();
        assertEquals(app.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // Tumblr brings the count back to one, which is enough to leave.
        tap(act, "Tumblr");
        act.backButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }
}
