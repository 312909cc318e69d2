package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAdListenerTest {
    @Test
    public void gestureLabelShowsTheLevelAndSwitchesIconAtZero() {
        Application app = RuntimeEnvironment.getApplication();
        TextView label = new TextView(app);
        ImageView icon = new ImageView(app);
        View box = new View(app);
        PurchaseAdListener listener = new PurchaseAdListener(label, icon, box, 2);

        listener.onchange(7);
        assertEquals("7", label.getText().toString());
        assertEquals(R.drawable.ic_baseline_drawable_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        listener.onchange(0);
        assertEquals(R.drawable.ic_baseline_large_24, shadowOf(icon.getDrawable()).getCreatedFromResId());

        new CallbackDispatcher(label, 1).onchange(4);
        assertEquals("4", label.getText().toString());
    }
}
