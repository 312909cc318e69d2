/*
 * Steps through the how-to-download pager the way the settings row opens it. The OK button moves
 * forward one page at a time. On the last of the four pages it reads "got it" and closes the
 * screen. The close button also closes it straight away.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HowToDownloadActivityTest {

    /** As the settings row opens it. */
    private HowToDownloadActivity open() {
        HowToDownloadActivity act = Robolectric.buildActivity(HowToDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HowToDownloadActivity.class)).setup().get();
        // Lets the pager attach its fragments, so firstFragment has a view to read.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void pagesStepThroughToGotItWhichCloses() {
        HowToDownloadActivity act = open();
        // Shows one dot for each of the four pages.
        assertEquals(4, act.dotsContainer.getChildCount());
        assertEquals(act.getString(R.string.go_website), ((TextView) act.firstFragment.getView().findViewById(R.id.txt2)).getText().toString());
        // Three clicks move the pager from page 0 to page 3. Idling after each one lets the page
        // change settle before the next click.
        for (int i = 0; i < 3; i++) {
            act.okButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, act.viewPager.getCurrentItem());
        assertEquals(act.getString(R.string.got_it), act.okButton.getText().toString());
        // Reaching the last page does not close the screen. Only the next click on the button
        // does.
        assertFalse(act.isFinishing());
        act.okButton.performClick();
        assertTrue(act.isFinishing());

        act = open();
        // Uses a fresh screen, because the first one has finished.
        act.closeButton.performClick();
        assertTrue(act.isFinishing());
    }
}
