/*
 * Tests the image viewer by writing a four-byte file, launching the viewer with the file_uri,
 * file_name and type_ extras, and clicking its buttons. open writes the file and fully sets up the
 * activity. shared clicks Share and unwraps the chooser down to its ACTION_SEND intent. For a
 * status image outside MyStatus, Save is shown, and saving copies the bytes into MyStatus on
 * another thread, which the test polls for. A status already in MyStatus shows no Save. A download
 * also shows no Save, and its share goes through the app's content provider.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ActViewerGlobalImageTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved statuses are copied into this folder, and an image already inside it counts as saved,
     * so its viewer hides Save.
     */
    final File myStatus = new File(Environment.getExternalStorageDirectory(), "Download/AllVD-Downloads/MyStatus");

    /**
     * Creates the parent folders first, because a path under external storage may not exist yet in
     * a fresh test environment. Then it writes bytes 1, 2, 3, 4, which the save test compares
     * against the copy. setup() runs create, start and resume, so the buttons are bound before the
     * caller clicks them.
     */
    ActViewerGlobalImage open(File file, String uri, String type) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Intent intent = new Intent(context, ActViewerGlobalImage.class)
                .putExtra("file_uri", uri).putExtra("file_name", file.getName()).putExtra("type_", type);
        return Robolectric.buildActivity(ActViewerGlobalImage.class, intent).setup().get();
    }

    static Intent shared(ActViewerGlobalImage viewer) {
        viewer.shareButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send;
    }

    @org.junit.Before
    public void forgetProviderRoots() throws Exception {
        // Clears FileProvider's cached roots before each test, so the download share resolves
        // against this test's storage folder and not an earlier test's.
        DownloadScreensTest.forgetProviderRoots();
    }

    @Test
    public void sharesAndSavesAStatusImage() throws IOException {
        File status = new File(context.getCacheDir(), "status1.jpg");
        String uri = Uri.fromFile(status).toString();
        ActViewerGlobalImage viewer = open(status, uri, "status");
        assertEquals(View.VISIBLE, viewer.saveButton.getVisibility());

        Intent send = shared(viewer);
        // For a status, the shared stream is the very URI the viewer was given, and the text is
        // the bare file name.
        assertEquals(Uri.parse(uri), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("status1.jpg", send.getStringExtra(Intent.EXTRA_TEXT));

        viewer.saveButton.performClick();
        // Ends as soon as Save hides, which marks the copy as done, with at most 40 rounds of
        // waiting before the assertions run.
        for (int i = 0; i < 40 && viewer.saveButton.getVisibility() == View.VISIBLE; i++) {
            AppStart.run(50); // the save runs on another thread
        }
        // The copy keeps the original name and its exact bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(myStatus, "status1.jpg").toPath()));
        assertEquals(View.GONE, viewer.saveButton.getVisibility());
        assertEquals(context.getString(R.string.status_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveOnlyForUnsavedStatusesAndDownloadsShareThroughTheProvider() throws IOException {
        // a status already in MyStatus cannot be saved again
        File saved = new File(myStatus, "old.jpg");
        // open writes old.jpg into MyStatus itself, so the viewer sees a status that is already
        // saved.
        assertEquals(View.GONE, open(saved, Uri.fromFile(saved).toString(), "status").saveButton.getVisibility());

        // a finished download comes as a bare path: no save, and the share goes through the
        // FileProvider
        File download = new File(Environment.getExternalStorageDirectory(), "Download/AllVD-Downloads/pic.jpg");
        // A download is passed as a plain filesystem path, not a URI.
        ActViewerGlobalImage viewer = open(download, download.getPath(), "download");
        assertEquals(View.GONE, viewer.saveButton.getVisibility());
        // The shared stream is rewritten to a content URI whose authority is the package name plus
        // ".provider".
        Uri stream = shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("hd.all.video.downloader.proxy.browser.videosaverapp.provider", stream.getAuthority());

        viewer.backButton.performClick();
        assertTrue(viewer.isFinishing());
    }
}
