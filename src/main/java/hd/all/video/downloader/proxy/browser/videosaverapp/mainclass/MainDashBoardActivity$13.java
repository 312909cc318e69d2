package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class MainDashBoardActivity$13 extends AdListener {
    public MainDashBoardActivity$13() {
    }

    /**
     * Load failures are ignored, so nothing is retried or shown.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
