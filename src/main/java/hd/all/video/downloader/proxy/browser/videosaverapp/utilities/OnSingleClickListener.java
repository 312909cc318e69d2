package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through one click and ignores further clicks within the next second,
 * so a quick double tap on a tile opens its screen only once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }
}
