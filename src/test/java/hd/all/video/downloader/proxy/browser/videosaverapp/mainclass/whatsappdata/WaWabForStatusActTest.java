/*
 * Checks the status screen's Saved tab against files written into a MyStatus folder on external
 * storage. Each test builds the activity, opens the third tab with openSavedTab, and then waits
 * with await until the loaded list has reached the main thread. saved() writes one-byte files with
 * chosen modification times to control the order, and tap() clicks a grid item and returns the
 * next started intent. forgetProviderRoots clears FileProvider's static root cache after each
 * test.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActViewerGlobalImage;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WaWabForStatusActTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the Saved tab reads, under external storage; tests create it before writing files
     * into it.
     */
    final File myStatus = new File(Environment.getExternalStorageDirectory(), "Download/AllVD-Downloads/MyStatus");

    // The lists load in AsyncTasks: let them run and the main thread catch up.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once first, then runs up to 100 rounds of a 20 ms sleep and 50 ms of main looper
        // time, about 7 seconds in all, and fails if the condition still does not hold.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** FileProvider keeps its roots in a static map: each test's storage is another folder. */
    @After
    public void forgetProviderRoots() throws Exception {
        // sCache is private and static, so it is opened by reflection and its map emptied after
        // each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    File saved(String name, long time) throws IOException {
        File file = new File(myStatus, name);
        // One byte is enough content; the modification time set next decides the list order.
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(time);
        return file;
    }

    WatsSavedData openSavedTab(WaWabForStatusAct act) throws InterruptedException {
        // The tab row is clicked only after the progress panel hides, and a non-null refreshLayout
        // shows that the fragment's view has been created.
        await(() -> act.progressLayout.getVisibility() == View.GONE);
        act.tab3Layout.performClick();
        await(() -> act.savedFragment.refreshLayout != null);
        // The third tab is page index 2.
        assertEquals(2, act.viewPager.getCurrentItem());
        return act.savedFragment;
    }

    Intent tap(WatsSavedData tab, int position) throws InterruptedException {
        await(() -> tab.recyclerView.findViewHolderForAdapterPosition(position) != null);
        tab.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void savedStatusesAreListedNewestFirstAndOpen() throws Exception {
        myStatus.mkdirs();
        File image = saved("old.jpg", 1_000_000L);
        // new.mp4 has the later modification time, 2,000,000 against 1,000,000, so it leads the
        // list.
        File video = saved("new.mp4", 2_000_000L);
        WaWabForStatusAct act = Robolectric.buildActivity(WaWabForStatusAct.class).setup().get();
        WatsSavedData tab = openSavedTab(act);
        await(() -> tab.files.size() == 2);
        assertEquals("new.mp4", tab.files.get(0).getFileName());
        assertEquals("video", tab.files.get(0).getType());
        assertEquals("image", tab.files.get(1).getType());
        assertEquals(View.GONE, tab.errorLayout.getVisibility());

        // saved copies open as downloads: the video in the player, the image in the viewer
        Intent play = tap(tab, 0);
        assertEquals(DownloadVideoForActVidPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("filePath"));
        assertEquals("download", play.getStringExtra("type_"));
        Intent view = tap(tab, 1);
        assertEquals(ActViewerGlobalImage.class.getName(), view.getComponent().getClassName());
        assertEquals(image.getPath(), view.getStringExtra("file_uri"));
        assertEquals("download", view.getStringExtra("type_"));
    }

    /** A reload swaps the Saved list on the main thread, when the grid is told, not while it loads. */
    @Test
    public void reloadSwapsTheListOnTheMainThread() throws Exception {
        myStatus.mkdirs();
        saved("old.jpg", 1_000_000L);
        WaWabForStatusAct act = Robolectric.buildActivity(WaWabForStatusAct.class).setup().get();
        WatsSavedData tab = openSavedTab(act);
        await(() -> tab.files.size() == 1);
        saved("new.mp4", 2_000_000L);
        // Running the task with Runnable::run does its background work on the test thread at once,
        // yet the list still holds only old.jpg right after, because the swap is posted to the
        // main looper; await then lets it land.
        tab.new LoadSavedTask().executeOnExecutor(Runnable::run);
        assertEquals("old.jpg", tab.files.get(0).getFileName());
        await(() -> tab.files.size() == 2);
    }

    @Test
    public void emptyTabsTellWhatIsMissing() throws Exception {
        // This test writes no saved files, so the Saved tab has nothing to list.
        WaWabForStatusAct act = Robolectric.buildActivity(WaWabForStatusAct.class).setup().get();
        WatsSavedData tab = openSavedTab(act);
        // The empty Saved tab and the images tab each show their own message.
        await(() -> tab.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.t_not_saved_any_status), tab.headerText.getText().toString());
        assertEquals(context.getString(R.string.t_view_status_on_whatsapp), act.imagesFragment.headerText.getText().toString());
    }
}
