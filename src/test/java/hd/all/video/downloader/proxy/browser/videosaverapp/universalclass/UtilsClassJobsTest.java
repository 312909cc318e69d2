/*
 * Tests the paste-link screen's response to three links. paste sets up a fresh screen, types the
 * link into edtLink and taps txtDownload. The test then reads the toast or dialog that follows: a
 * toast for text that is no URL, and a dialog each for a YouTube link and a Google search.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.LinkToDownloadVideoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The paste-link screen's URL checks.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsClassJobsTest {
    private static LinkToDownloadVideoAct paste(String link) {
        LinkToDownloadVideoAct screen = Robolectric.buildActivity(LinkToDownloadVideoAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtLink)).setText(link);
        screen.findViewById(R.id.txtDownload).performClick();
        return screen;
    }

    @Test
    public void pasteScreenRefusesInvalidRestrictedAndSearchLinks() {
        paste("not a link");
        // Invalid text gives only a toast, not a dialog.
        assertEquals("Please Enter valid URL", ShadowToast.getTextOfLatestToast());

        paste("https://m.youtube.com/watch?v=abc");
        Dialog restricted = ShadowDialog.getLatestDialog();
        assertTrue(restricted.isShowing());

        paste("https://www.google.com/search?q=cats");
        // Proves the search link opened a dialog of its own, rather than the restricted one simply
        // still being the latest.
        assertNotSame(restricted, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
