/*
 * Handles several unrelated clicks, chosen by mode, using three untyped argument slots that each
 * branch casts. Mode 0 locks the video player's controls, and mode 1 unlocks them and schedules
 * the controls to hide. Any other mode handles a rating choice: it records that the user rated,
 * routes them to the store or the feedback screen, and logs the rating.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MailByAppFeedback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.UiActionRunnable;

import java.util.Objects;

public final class MultiActionClickListener implements View.OnClickListener {
    public final AppCompatActivity host;
    /**
     * Each branch of onClick casts these slots to its own expected types, so building an instance
     * with the wrong objects for its mode fails with ClassCastException only when the view is
     * clicked.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int mode;

    public MultiActionClickListener(AppCompatActivity host, Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds the unlock handler (mode 1) and stores the views in the slots that branch reads: top
     * controls first, bottom controls second, lock icon third.
     */
    public MultiActionClickListener(DownloadVideoForActVidPlay player, ImageView lockIcon, View topControls, View bottomControls) {
        this.mode = 1;
        this.host = player;
        this.thirdArg = lockIcon;
        this.firstArg = topControls;
        this.secondArg = bottomControls;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                DownloadVideoForActVidPlay playerActivity = (DownloadVideoForActVidPlay)this.host;
                View topControls = (View)this.firstArg;
                View bottomControls = (View)this.secondArg;
                ImageView lockIcon = (ImageView)this.thirdArg;
                Objects.requireNonNull(playerActivity);
                // controlsLocked is static, so the locked state belongs to the player activity
                // class rather than to this listener or a single activity object.
                DownloadVideoForActVidPlay.controlsLocked = true;
                playerActivity.hideControls();
                topControls.setVisibility(View.GONE);
                bottomControls.setVisibility(View.GONE);
                // The lock icon stays visible while other controls are gone. A Handler on the
                // click's looper then runs UiActionRunnable with code 3 on the icon after 2000 ms.
                lockIcon.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new UiActionRunnable(playerActivity, lockIcon, 3), 2000L);
                return;
            }
            case 1: {
                DownloadVideoForActVidPlay playerActivity = (DownloadVideoForActVidPlay)this.host;
                ImageView lockIcon = (ImageView)this.thirdArg;
                View topControls = (View)this.firstArg;
                View bottomControls = (View)this.secondArg;
                Objects.requireNonNull(playerActivity);
                DownloadVideoForActVidPlay.controlsLocked = false;
                lockIcon.setVisibility(View.GONE);
                playerActivity.controlsVisible = true;
                // Only layout flags are set, so content lays out behind the status and navigation
                // bars while both bars remain shown.
                playerActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                topControls.setVisibility(View.VISIBLE);
                // After the bars reappear, a delayed task runs ControlsHideRunnable with code 1 on
                // the same two views after 4000 ms.
                bottomControls.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new ControlsHideRunnable(playerActivity, topControls, bottomControls, 1), 4000L);
                return;
            }
            default: {
                // This branch expects a BottomSheetDialog in the first slot, SharedPreferences in
                // the second, and an int array in the third whose element 0 is the chosen rating.
                AppCompatActivity activity = this.host;
                AppCompatDialog ratingDialog = (BottomSheetDialog)this.firstArg;
                SharedPreferences preferences = (SharedPreferences)this.secondArg;
                int[] rating = (int[])this.thirdArg;
                if (activity != null && !activity.isFinishing()) {
                    ratingDialog.dismiss();

                    try {
                        // The rated flag is written, asynchronously through apply, before any
                        // launch, so it stays set even if startActivity throws into the catch
                        // below.
                        preferences.edit().putBoolean("app_user_rated_app", true).apply();
                        // Top ratings go to the store page, lower ones to the feedback screen.
                        if (rating[0] > 4) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            StringBuilder marketUrl = new StringBuilder("market://details?id=");
                            marketUrl.append(activity.getPackageName());
                            marketIntent.setData(Uri.parse(marketUrl.toString()));
                            activity.startActivity(marketIntent);
                        } else {
                            Intent feedbackIntent = new Intent(activity, MailByAppFeedback.class);
                            StringBuilder pageUrl = new StringBuilder("user_rating_");
                            pageUrl.append(rating[0]);
                            // For a rating of 3, the feedback screen receives the extra page_url
                            // set to user_rating_3.
                            feedbackIntent.putExtra("page_url", pageUrl.toString());
                            activity.startActivity(feedbackIntent);
                        }

                        S4Class app = S4Class.getInstance();
                        StringBuilder eventName = new StringBuilder("app_rating_global_");
                        eventName.append(rating[0]);
                        // The event name embeds the rating, for example app_rating_global_5. It is
                        // sent only when the launch above did not throw.
                        app.firebaseCommonEvent(eventName.toString());
                    } catch (Exception e) {
                        // Any failure, such as no app to handle the market intent, is only
                        // printed, and the rating dialog is already dismissed.
                        e.printStackTrace();
                    }
                }
                return;
            }
        }

    }
}
