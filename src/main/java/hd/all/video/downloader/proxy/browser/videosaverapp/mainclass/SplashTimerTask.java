/*
 * Follows the same tick-and-check pattern as SplashRunnable, but for an app-open ad held by the
 * application object. Code 0 ticks each second: it runs the code-1 check on the UI thread and
 * reposts timerRunnable until timerStopped is set. The check opens the next screen once more than
 * seven whole seconds have passed. Before that, it shows the ad as soon as S4Class reports one
 * available, handing AppOpenAdDoneListener to showAdIfAvailable.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Application;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import java.util.concurrent.TimeUnit;

// Timer Class
public final class SplashTimerTask implements Runnable
{
    /**
     * Must be the S4Class instance, since the check casts it; any other Application subclass
     * throws ClassCastException there.
     */
    public final Application application;
    public final ActAppSplash splash;
    public final int action;

    public SplashTimerTask(ActAppSplash activityAdmobSplash, Application application, int i)
    {
        this.action = i;
        this.splash = activityAdmobSplash;
        this.application = application;
    }

    @Override
    public final void run() {
        switch (this.action)
        {
            case 0:
                ActAppSplash splashScreenActivity = this.splash;
                Application application = this.application;
                if (!splashScreenActivity.isFinishing())
                {
                    splashScreenActivity.runOnUiThread(new SplashTimerTask(splashScreenActivity, application, 1));
                    if (!splashScreenActivity.timerStopped)
                    {
                        splashScreenActivity.handler.postDelayed(splashScreenActivity.timerRunnable, 1000L);
                    }
                }
                return;

            default:
                ActAppSplash splashActivity = this.splash;
                Application app = this.application;
                if (!splashActivity.isFinishing())
                {
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - splashActivity.startTime);
                    // There is no failure flag here, so the only early exit is an available ad and
                    // otherwise the screen waits out the full window. Example: 8000 ms elapsed
                    // gives 8 > 7 and moves on.
                    if (seconds > 7)
                    {
                        splashActivity.timerStopped = true;
                        splashActivity.handler.removeCallbacks(splashActivity.timerRunnable);
                        splashActivity.openNextScreen();
                    }
                    else
                    {
                        S4Class s4Class = (S4Class) app;
                        if (s4Class.CheckAdAvailable())
                        {
                            // The timer stops before the ad is shown, so no later tick can open
                            // the next screen underneath it.
                            splashActivity.timerStopped = true;
                            splashActivity.handler.removeCallbacks(splashActivity.timerRunnable);
                            s4Class.showAdIfAvailable(splashActivity, new ActAppSplash.AppOpenAdDoneListener(splashActivity));
                        }
                    }
                }
        }
    }
}
