/*
 * Opens the language screen with the extras it gets after the welcome pages, then checks the whole
 * choice flow through Robolectric. The extras hide the back button and make the screen open the
 * discount offer with the struck-through price passed on. Tapping the second of the eleven
 * languages marks it, and Next saves "fr", opens the dashboard and finishes the screen; the
 * dashboard built from that intent then shows French text.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;

@RunWith(RobolectricTestRunner.class)
public class ActForAppLanguageTest {
    @Test
    public void chosenLanguageIsMarkedSavedOnNextAndTheDiscountOfferOpens() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // As ActivityPremium.navigateNext sends it after the welcome pages.
        Intent intent = new Intent(app, ActForAppLanguage.class).putExtra("isFromSplass", true)
                .putExtra("goExtraScreen", false).putExtra("show_pro_discount", true).putExtra("strickePrice", "$9.99");
        ActForAppLanguage screen = Robolectric.buildActivity(ActForAppLanguage.class, intent).setup().get();
        // 200 ms of looper and real time lets the screen start the discount offer before it is
        // checked.
        AppStart.run(200);
        assertEquals(View.GONE, screen.findViewById(R.id.imgBack).getVisibility());
        Intent discount = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityPremiumDialog.class.getName(), discount.getComponent().getClassName());
        assertEquals("$9.99", discount.getStringExtra("strickePrice"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Running the looper lets the list rebind so the tapped row shows its new mark.
        AppStart.run(200);
        ImageView mark = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgLang);
        // The shadow reports which resource the drawable was made from, so the check does not
        // depend on comparing images.
        assertEquals(R.drawable.premium_selected_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.tvNext).performClick();
        // The language at position 1 is saved only when Next is tapped, not on the row tap.
        assertEquals("fr", prefs.getString("app_language", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainDashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // the next screen shows its texts in French
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class, next).setup().get();
        assertEquals("Rechercher ou saisir une adresse web", dashboard.urlInput.getHint().toString());
    }
}
