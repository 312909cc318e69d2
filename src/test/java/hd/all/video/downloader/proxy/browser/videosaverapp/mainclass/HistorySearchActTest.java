/*
 * Tests the browsing-history screen against a real SQStorage store. Each test clears the store's
 * shared instance, seeds history rows, opens the screen the way the dashboard does, and drives a
 * row or its popup menu. The row tap returns open_url. Popup items 0 to 3 give new_open_url, a
 * share chooser, a clipboard copy, and a delete. Each test then checks the activity result, the
 * started intent, the clipboard or toast, the stored table, and the empty-state view.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SQStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistorySearchActTest {
    /**
     * The application context is used both to seed the store and to reach the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** As MainDashBoardActivity.handleMenuAction(44) opens it, for request 6941; rows load after the first layout. */
    private HistorySearchAct open() {
        HistorySearchAct act = Robolectric.buildActivity(HistorySearchAct.class, new Intent(app, HistorySearchAct.class)).setup().get();
        // The rows bind only after the first layout, so the queued main-thread work must run
        // before any view holder can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    private View row(HistorySearchAct act, int position) {
        // This returns null, and the caller fails, if that position has not been laid out. Callers
        // reach it only after open() has idled the looper.
        return act.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only the first row's menu is ever opened. The latest PopupMenu that Robolectric recorded is
     * taken, and its click listener is called directly with the chosen item, because a popup is
     * never drawn on screen here.
     */
    private void popup(HistorySearchAct act, int item) {
        row(act, 0).findViewById(R.id.imgSettings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
        // Runs the work the menu action posted, such as refreshing the list after a delete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The store is one per process; each test opens its own, in its own data folder. */
    @Before
    public void newStore() {
        // Without this, rows added by an earlier test would still be in the store's shared
        // instance and would change the counts.
        SQStorage.instance = null;
    }

    private int storedRows() {
        // Reads the count straight from the table, so it shows what was stored, not what the
        // adapter holds.
        return SQStorage.getSQInstance(app).GetAllHistory().getCount();
    }

    @Test
    public void rowOpensInCurrentTabAndMenuOpensInNewTab() {
        SQStorage.getSQInstance(app).addToHistory("Page A", "https://a.example/", null, false);
        HistorySearchAct act = open();
        // A plain row tap sets RESULT_OK with the row's address under open_url and then finishes.
        row(act, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("https://a.example/", shadowOf(act).getResultIntent().getStringExtra("open_url"));
        assertTrue(act.isFinishing());

        // A second screen is needed because the first one finished.
        act = open();
        // Item 0 puts the same address under new_open_url instead of open_url.
        popup(act, 0);
        assertEquals("https://a.example/", shadowOf(act).getResultIntent().getStringExtra("new_open_url"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void menuSharesCopiesAndDeletesOneRow() {
        SQStorage.getSQInstance(app).addToHistory("Page A", "https://a.example/", null, false);
        HistorySearchAct act = open();
        // Share, copy and delete all act on the same row, in that order. Delete comes last so the
        // row is still there for the first two.
        popup(act, 1);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose EXTRA_TEXT holds the row's address.
        assertEquals("https://a.example/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        popup(act, 2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(act.getString(R.string.url_copied), ShadowToast.getTextOfLatestToast());

        // After item 3 deletes the only row, the list, the table and the empty view all agree.
        popup(act, 3);
        assertEquals(0, act.historyItems.size());
        assertEquals(0, storedRows());
        assertEquals(View.VISIBLE, act.errorView.getVisibility());
    }

    @Test
    public void clearAllEmptiesTableAndShownList() {
        SQStorage.getSQInstance(app).addToHistory("Page A", "https://a.example/", null, false);
        SQStorage.getSQInstance(app).addToHistory("Page B", "https://b.example/", null, false);
        HistorySearchAct act = open();
        // Both seeded rows are shown before the clear.
        assertEquals(2, act.recyclerView.getAdapter().getItemCount());
        act.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, storedRows());
        assertEquals(0, act.recyclerView.getAdapter().getItemCount());
        // The child count is checked as well as the adapter count, so no stale row views are left
        // on screen after the clear.
        assertEquals(0, act.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, act.errorView.getVisibility());
    }
}
