/*
 * Tests that gathering consent from the welcome screen ends exactly once, with a null FormError,
 * after which ads may be requested and privacy options are required.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hd.all.video.downloader.proxy.browser.videosaverapp.AppStart;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.WelcomeFlowAppAct;

@RunWith(RobolectricTestRunner.class)
public class ADSDKConsentManagerTest {
    @Test
    public void gatheringEndsOnceTheFormClosesAndPrivacyOptionsAreOffered() {
        AppCompatActivity activity = Robolectric.buildActivity(WelcomeFlowAppAct.class).setup().get();
        ADSDKConsentManager manager = ADSDKConsentManager.getInstance(activity);
        List<FormError> ends = new ArrayList<>();
        manager.gatherConsent(activity, ends::add);
        // The listener may be called asynchronously, so queued work runs before counting calls.
        AppStart.run(100);
        assertEquals(1, ends.size());
        // A null error means gathering ended without a form failure.
        assertNull(ends.get(0));
        assertTrue(manager.canRequestAds());
        assertTrue(manager.isPrivacyOptionsRequired());
    }
}
