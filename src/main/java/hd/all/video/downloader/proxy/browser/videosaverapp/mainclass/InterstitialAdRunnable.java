/*
 * Drives the interstitial ad on WelcomeFlowAppAct with two kinds. Kind 0 is the polling step: it
 * posts a kind 1 check to the UI thread and, while cantShowAd is false, reschedules the activity's
 * pendingTask on its handler. Kind 1 either shows the loaded ad or gives up. Both of its ending
 * paths set cantShowAd and remove pendingTask, which stops the polling.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.WelcomeFlowAppAct.InterstitialCloseCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.WelcomeFlowAppAct.InterstitialPaidListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdRunnable implements Runnable
{
    public final int kind;
    public final WelcomeFlowAppAct activity;

    @Override
    public final void run()
    {
        switch ( this.kind )
        {
            case 0:
            {
                // polls once a second until the ad has been shown or given up on
                WelcomeFlowAppAct pollingAct = this.activity;
                Objects.requireNonNull( pollingAct );
                pollingAct.runOnUiThread( new InterstitialAdRunnable( pollingAct, 1 ) );
                if ( !pollingAct.cantShowAd )
                {
                    // Whether kind 1 runs before or after this line, its stop takes effect: either
                    // cantShowAd is already true here, or its removeCallbacks drops this post.
                    pollingAct.handler.postDelayed( pollingAct.pendingTask, 1000L );
                }
            }
            break;
            default:
            {
                WelcomeFlowAppAct welcomeAct = this.activity;
                Objects.requireNonNull( welcomeAct );

                // toSeconds truncates, so 6999 ms counts as 6 seconds and still allows the ad,
                // while 7000 ms gives 7 and ends the wait.
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds( System.currentTimeMillis() - welcomeAct.adTime );

                if ( !welcomeAct.isAdFailed && elapsedSeconds <= 6L )
                {
                    InterstitialAd loadedAd = welcomeAct.interstitialAd;
                    // If the ad has not loaded yet, nothing happens here and the next poll checks
                    // again until the time limit passes.
                    if ( loadedAd != null )
                    {
                        loadedAd.setOnPaidEventListener( new InterstitialPaidListener() );

                        welcomeAct.interstitialAd.setFullScreenContentCallback( new InterstitialCloseCallback( welcomeAct ) );

                        // cantShowAd is set and the pending task removed before showing, so the
                        // poll cannot run again while the ad is on screen.
                        welcomeAct.cantShowAd = true;
                        welcomeAct.handler.removeCallbacks( welcomeAct.pendingTask );

                        welcomeAct.interstitialAd.show( welcomeAct );
                    }
                }
                else
                {
                    // On a failed load or a timeout, the loading dialog is dismissed and
                    // onBackPressed leaves the screen without an ad.
                    welcomeAct.cantShowAd = true;
                    welcomeAct.handler.removeCallbacks( welcomeAct.pendingTask );
                    welcomeAct.dismissDialog();
                    welcomeAct.onBackPressed();
                }
            }
        }
    }

    public InterstitialAdRunnable( WelcomeFlowAppAct activity, int kind )
    {
        this.kind = kind;
        this.activity = activity;
    }
}
