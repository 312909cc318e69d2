/*
 * Ad listener whose load-failure callback is empty, so a failed ad load is ignored with no action.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class SilentAdListener extends AdListener {
    public SilentAdListener() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
