/*
 * Tests the feedback form against the local backend started by AppStart. Text entered in the form
 * is sent when the verify button is pressed. The test waits until the screen finishes, then checks
 * the toast and the line the backend stored in target/feedback/feedback.txt. Blank text and a
 * missing network are both refused with a toast before any request is made, which leaves
 * feedbackcall null.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MailByAppFeedbackTest {
    /**
     * Static because it is set once per class, together with the backend.
     */
    private static File feedbackDir;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the whole class, before any screen is opened.
        AppStart.backend();
        feedbackDir = new File("target/feedback");
    }

    /** As the settings row opens it. */
    private MailByAppFeedback open(String text) {
        Intent intent = new Intent(app, MailByAppFeedback.class).putExtra("page_url", "settings");
        MailByAppFeedback act = Robolectric.buildActivity(MailByAppFeedback.class, intent).setup().get();
        // The text is entered after setup, and verify is pressed straight away. Every test goes
        // through this same path.
        act.edt_Title.setText(text);
        act.verifyButton.performClick();
        return act;
    }

    @Test
    public void feedbackIsPostedToBackendAndScreenCloses() throws Exception {
        MailByAppFeedback act = open("  The player needs a speed control  ");
        // Polls for up to about 10 s of real time, at 50 ms steps. The network reply comes back on
        // another thread, and idling the main looper lets its posted callback run.
        for (int i = 0; i < 200 && !act.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(act.isFinishing());
        assertEquals("Feedback received", ShadowToast.getTextOfLatestToast());
        String stored = new String(Files.readAllBytes(new File(feedbackDir, "feedback.txt").toPath()), StandardCharsets.UTF_8);
        // The stored line holds tab-separated fields that end in settings and the trimmed text.
        // The leading and trailing spaces typed into the form are gone.
        assertTrue(stored, stored.contains("\t1\tsettings\tThe player needs a speed control\n"));
    }

    @Test
    public void emptyTextOrNoNetworkSendsNothing() {
        MailByAppFeedback act = open("   ");
        assertEquals(app.getString(R.string.plz_write_feedback), ShadowToast.getTextOfLatestToast());
        // A null feedbackcall shows that no request was created for blank input.
        assertNull(act.feedbackcall);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the form stops at the connectivity check and shows no_internet.
        shadowOf(cm).setActiveNetworkInfo(null);
        act = open("Hello");
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(act.feedbackcall);
    }
}
