package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The app's own S4Class joins the build with the start issue; until then the plain Application hosts it.
@Config(application = Application.class)
public class ExitScreenActTest {
    @Test
    public void exitScreenClosesAtOnce() {
        ExitScreenAct activity = Robolectric.buildActivity(ExitScreenAct.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
