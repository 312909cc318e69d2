/*
 * Drives the saved-bookmarks screen against a real SQStorage database. Each test resets the
 * store's shared instance, seeds one favorite, and opens the screen as the dashboard does. It then
 * checks both row actions: the row returns the bookmark's address as an OK result, and the row's
 * settings icon deletes it from the list and the table.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SQStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesLinkByUserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As MainDashBoardActivity.handleMenuAction(22) opens it, for request 5941. */
    private FavoritesLinkByUserActivity open() {
        FavoritesLinkByUserActivity act = Robolectric.buildActivity(FavoritesLinkByUserActivity.class,
                new Intent(app, FavoritesLinkByUserActivity.class)).setup().get();
        // Runs the main-thread work queued during setup, so the list rows are bound before the
        // test looks up a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** The store is one per process; the test opens its own, in its own data folder. */
    @Before
    public void newStore() {
        // Clearing the static instance makes the next getSQInstance call build a new store, so
        // favorites left by an earlier test are not seen here.
        SQStorage.instance = null;
    }

    @Test
    public void rowOpensBookmarkAndIconDeletesIt() {
        // Seeds the single favorite that both halves of the test act on. The first open only
        // finishes the screen, so the row is still stored for the second open.
        SQStorage.getSQInstance(app).VerifyAndAddFavorite("Page B", "https://b.example/", null, false);
        FavoritesLinkByUserActivity act = open();
        // Position 0 has a view holder only because open() let the first layout run.
        act.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("https://b.example/", shadowOf(act).getResultIntent().getStringExtra("open_url"));
        assertTrue(act.isFinishing());

        // Opens a fresh screen because the first one has finished.
        act = open();
        // After the delete, the test checks three places: the in-memory list, the stored table,
        // and the empty-state view.
        act.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSettings).performClick();
        assertEquals(0, act.favorites.size());
        assertEquals(0, SQStorage.getSQInstance(app).GetAllFavorites().getCount());
        assertEquals(View.VISIBLE, act.errorView.getVisibility());
    }
}
