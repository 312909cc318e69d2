/*
 * Checks that the exit screen finishes during its own setup: once Robolectric has built, started
 * and resumed it, the activity is already finishing.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenActTest {
    @Test
    public void exitScreenClosesAtOnce() {
        ExitScreenAct activity = Robolectric.buildActivity(ExitScreenAct.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
