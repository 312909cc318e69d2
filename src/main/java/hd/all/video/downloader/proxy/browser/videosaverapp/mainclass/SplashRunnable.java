/*
 * Runs one of three splash-screen steps, picked by the action code, on the shared ActAppSplash.
 * Code 0 starts the Mobile Ads SDK. Code 1 is a once-per-second tick that runs the code-2 check on
 * the UI thread and reposts the activity's timerRunnable until timerStopped is set. The check
 * either shows a loaded interstitial or, after a load failure or about seven seconds, stops the
 * timer and opens the next screen.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.MobileAds;

import app.listeners.AdInitListener;

import java.util.concurrent.TimeUnit;

// Splash-screen step chosen by the action number
public final class SplashRunnable implements Runnable
{
    public final int action;
    public final ActAppSplash splash;

    public SplashRunnable(ActAppSplash activityAdmobSplash, int i) {
        this.action = i;
        this.splash = activityAdmobSplash;
    }

    @Override
    public final void run() {
        switch (this.action)
        {
            case 0:
                ActAppSplash splashScreenActivity = this.splash;
                MobileAds.initialize(splashScreenActivity, AdInitListener.instance);
                return;

            case 1:
                ActAppSplash splashActivity = this.splash;
                if (!splashActivity.isFinishing())
                {
                    // runOnUiThread runs the check at once when already on the UI thread and
                    // queues it otherwise. A timerStopped set by the check stops the repost below
                    // only if the check has already run.
                    splashActivity.runOnUiThread(new SplashRunnable(splashActivity, 2));
                    if (!splashActivity.timerStopped)
                    {
                        splashActivity.handler.postDelayed(splashActivity.timerRunnable, 1000L);
                    }
                }
                return;

            default:
                if (!splash.isFinishing())
                {
                    // toSeconds truncates, so 7999 ms gives 7 and keeps waiting, while 8000 ms
                    // gives 8 and takes the else branch.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - splash.startTime);
                    if (!splash.adFailedToLoad && seconds <= 7)
                    {
                        // With no ad loaded yet and no failure flagged, nothing happens and the
                        // next tick checks again.
                        if (splash.interstitialAd != null)
                        {
                            // The timer is stopped before the ad is shown, so no later tick can
                            // open the next screen while the ad is up.
                            splash.timerStopped = true;
                            splash.handler.removeCallbacks(splash.timerRunnable);
                            splash.interstitialAd.setOnPaidEventListener(new ActAppSplash.InterstitialPaidListener());
                            splash.interstitialAd.setFullScreenContentCallback(new ActAppSplash.InterstitialDoneCallback(splash));
                            splash.interstitialAd.show(splash);
                        }
                    }
                    else
                    {
                        splash.timerStopped = true;
                        splash.handler.removeCallbacks(splash.timerRunnable);
                        splash.adStatus = "no";
                        splash.openNextScreen();
                    }
                }
        }
    }
}
