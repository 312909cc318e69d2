/*
 * Pairs a tab title with a bitmap. The constructor stores both references as given, and the
 * getters return those same objects.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class PojoForTabs {
    public String titleTab;
    public Bitmap bitmapTab;

    public PojoForTabs(String title, Bitmap icon) {
        titleTab = title;
        bitmapTab = icon;
    }

    public String getTitleTab() {
        return titleTab;
    }

    public Bitmap getBitmapTab() {
        return bitmapTab;
    }
}
