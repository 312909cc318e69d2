/*
 * Tests SQStorage together with the history and bookmark screens. Each test first gets a fresh
 * store, then writes rows through it and opens a screen. It idles the main looper so the screen's
 * loading finishes, then checks the listed order and what item clicks and delete-all remove from
 * the store. later runs between writes so their order is unambiguous.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.FavoritesLinkByUserActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.HistorySearchAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.SearchHistoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * History and bookmarks as the browser stores them and the history and bookmark screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingStoreTest {
    private SQStorage store;

    @Before
    public void openStore() {
        // Clearing the static instance makes getSQInstance build a store for this test's
        // application instead of returning one from an earlier test.
        SQStorage.instance = null;
        store = SQStorage.getSQInstance(RuntimeEnvironment.getApplication());
    }

    private static void later() throws InterruptedException {
        // Advances both the Robolectric clock and real time by 5 ms. Successive writes get
        // distinct times whichever clock the store reads, so newest-first order is strict.
        SystemClock.sleep(5);
        Thread.sleep(5);
    }

    /**
     * Closes the cursor even if getCount throws, so repeated counts leak nothing.
     */
    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void historyScreenShowsVisitsNewestFirstAndDeletesThem() throws Exception {
        store.addToHistory("One", "https://one.test/", null, false);
        later();
        store.addToHistory("Two", "https://two.test/", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false);
        later();
        // A second visit of a page moves its single row to the top.
        store.addToHistory("One again", "https://one.test/", null, false);

        HistorySearchAct screen = Robolectric.buildActivity(HistorySearchAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows, not three: revisiting one.test updated its row and moved it first.
        assertEquals(2, screen.historyItems.size());
        assertEquals("One again", ((SearchHistoryModel) screen.historyItems.get(0)).getTitle());
        SearchHistoryModel two = (SearchHistoryModel) screen.historyItems.get(1);
        assertEquals("https://two.test/", two.getUrl());
        try (Cursor cursor = store.GetAllHistory()) {
            // Cursor position 1 matches the screen's second row, Two, the only visit saved with a
            // bitmap.
            cursor.moveToPosition(1);
            assertNotNull(cursor.getBlob(cursor.getColumnIndex("image")));
        }

        // The click with code 24 on position 1 deletes that visit, leaving one row.
        screen.historyAdapter.itemClickListener.onItemClick(1, 24);
        assertEquals(1, count(store.GetAllHistory()));

        screen.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(store.GetAllHistory()));
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
    }

    @Test
    public void bookmarkIsAddedOnceThenUpdatedAndListedUntilRemoved() throws Exception {
        // Return values: 1 for a new URL, 2 when an existing URL's title is updated, 0 for an
        // empty URL, which is not stored.
        assertEquals(1, store.VerifyAndAddFavorite("Cats", "https://cats.test/", null, false));
        later();
        assertEquals(1, store.VerifyAndAddFavorite("Dogs", "https://dogs.test/", null, false));
        later();
        assertEquals(2, store.VerifyAndAddFavorite("Cats, new title", "https://cats.test/", null, false));
        assertEquals(0, store.VerifyAndAddFavorite("Blank page", "", null, false));

        FavoritesLinkByUserActivity screen = Robolectric.buildActivity(FavoritesLinkByUserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.favorites.size());
        // Cats leads although added first, because its update came last.
        assertEquals("https://cats.test/", screen.favorites.get(0).getUrl());
        assertEquals("Cats, new title", screen.favorites.get(0).getTitle());

        // Code 32 on position 0 removes the Cats bookmark, leaving only Dogs in the store.
        screen.adapter.itemClickListener.onItemClick(0, 32);
        try (Cursor cursor = store.GetAllFavorites()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("https://dogs.test/", cursor.getString(cursor.getColumnIndex("url")));
        }
    }
}
