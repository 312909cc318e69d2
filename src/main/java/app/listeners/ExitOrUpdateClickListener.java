/*
 * Handles the two buttons of a dialog shown over the splash activity. Mode 0 dismisses the dialog
 * and finishes the activity. Any other mode logs an update event and tries to open this app's
 * store listing, first through a market: URI, then through the web page, and closes everything
 * only if both launches fail.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActAppSplash;

import java.util.Objects;

public final class ExitOrUpdateClickListener implements View.OnClickListener {
    /**
     * 0 means exit; any other value means update.
     */
    public final int mode;
    public final ActAppSplash activity;
    public final Dialog dialog;

    public ExitOrUpdateClickListener(ActAppSplash activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Activity host = this.activity;
                Dialog shownDialog = this.dialog;
                Objects.requireNonNull(host);
                shownDialog.dismiss();
                host.finish();
                return;
            }
            default: {
                ActAppSplash splash = this.activity;
                Dialog shownDialog = this.dialog;
                Objects.requireNonNull(splash);

                try {
                    // The event is logged before either launch is attempted, so it is recorded
                    // even when neither intent can be started.
                    S4Class.getInstance().firebaseCommonEvent("app_update_from_1");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    StringBuilder marketUrl = new StringBuilder("market://details?id=");
                    marketUrl.append(splash.getPackageName());
                    marketIntent.setData(Uri.parse(marketUrl.toString()));
                    splash.startActivity(marketIntent);
                } catch (Exception marketError) {
                    // Fall back to the Play Store web page when no market app handles the intent.
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + splash.getPackageName()));
                        splash.startActivity(webIntent);
                    } catch (Exception webError) {
                        // Only on this path are the dialog dismissed and the activity finished;
                        // after a successful launch both stay open.
                        Toast.makeText(splash, "Something went wrong. Please update the app from the Google Play Store.", Toast.LENGTH_LONG).show();
                        shownDialog.dismiss();
                        splash.finish();
                    }
                }
                return;
            }
        }
    }
}
