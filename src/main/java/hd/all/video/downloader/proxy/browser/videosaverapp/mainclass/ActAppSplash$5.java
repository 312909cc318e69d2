package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

/**
 * The splash moves on once the app-open ad is over, whether it was shown or not.
 */
class ActAppSplash$5 implements S4Class.OnShowAdCompleteListener {
    public final ActAppSplash splash;

    public ActAppSplash$5(ActAppSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onShowAdComplete(int responsecode) {
        splash.openNextScreen();
    }
}
