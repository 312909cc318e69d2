/*
 * Handles taps on the dashboard's download button, choosing a path by the text of the button's
 * tag. A tag of "2" (compared ignoring case) opens a no-video dialog. The dialog shows one of two
 * layouts, picked by the host of the dashboard's currentUrl, and wires three buttons to
 * acknowledge, close or report. Any other tag starts the download path, but only with a network.
 * There, the current tab's title travels in a DashboardCallback handed to S4Class.DisplayAd. The
 * tag must be set before the first tap, because toString is called on it directly.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

/**
 * Click listener of the download button. DashboardCallback kind 0 and UiActionRunnable kind 2
 * receive the listener and reach the dashboard through it.
 */
class DownloadFabClickListener implements View.OnClickListener {
    /**
     * The dashboard's state is read at the moment of each tap rather than cached here, so the
     * dialog and the download path both see the latest currentUrl, tab and ad setting.
     */
    public final MainDashBoardActivity activity;

    public DownloadFabClickListener(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
    }

    @Override
    public void onClick(View view) {
        // The tag set by checkLinkisValid selects between the no-video dialog and the
        // download flow.
        if (activity.downloadFab.getTag().toString().equalsIgnoreCase("2")) {
            // A new dialog is built on every tap and nothing keeps it. Its button listeners
            // capture it as a final local so that they can dismiss it.
            final Dialog dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_no_video_found);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            TextView txtSubMit = dialog.findViewById(R.id.txtSubMit);
            TextView reportTxt = dialog.findViewById(R.id.reportTxt);
            RelativeLayout noVideoLayout = dialog.findViewById(R.id.mainNoView);
            RelativeLayout realtiveTwitter = dialog.findViewById(R.id.realtiveTwitter);
            TextView txtSubMitTwitter = dialog.findViewById(R.id.txtSubMitTwitter);
            // The host comes from the last link checkLinkisValid recorded.
            String host = UtilsClass.getHost(activity.currentUrl);
            boolean isTwitterHost = false;
            if (host.equalsIgnoreCase("x.com") || host.equalsIgnoreCase("mobile.x.com") || host.equalsIgnoreCase("twitter.com") || host.equalsIgnoreCase("mobile.twitter.com")) {
                isTwitterHost = true;
            }
            // Exactly one of the two layouts is visible, so only one of the two acknowledge
            // buttons can be pressed.
            if (isTwitterHost) {
                realtiveTwitter.setVisibility(View.VISIBLE);
                noVideoLayout.setVisibility(View.GONE);
            } else {
                realtiveTwitter.setVisibility(View.GONE);
                noVideoLayout.setVisibility(View.VISIBLE);
            }
            // countManager runs when the dialog is acknowledged, as for other dashboard
            // actions.
            txtSubMit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    S4Class.getInstance().countManager();
                    dialog.dismiss();
                }
            });
            // The alternate layout's button only closes the dialog; unlike txtSubMit it does not
            // call countManager.
            txtSubMitTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Reporting hands the problem page to the feedback screen and closes the dialog,
            // whichever layout is showing.
            reportTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, MailByAppFeedback.class);
                    // The report screen gets the page host as its page_url.
                    intent.putExtra("page_url", UtilsClass.getHost(activity.currentUrl));
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            });

            dialog.show();
            // After show(), the dialog is stretched to the screen width while its height still
            // follows the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            // The title is taken at tap time, before any ad shows. The callback therefore carries
            // the title of the page the user saw when tapping.
            String pageTitle = activity.getCurrentTab().title;
            // DisplayAd's second argument is true only when downloadAdInterval is exactly 1; any
            // other value, 0 or 2 for example, passes false.
            if (UtilsClass.isNetworkAvailable(activity)) {
                // With a network, the page title and DashboardCallback mode 0 go to
                // DisplayAd; offline, only a toast appears.
                S4Class.getInstance().DisplayAd(activity, activity.downloadAdInterval == 1, "dashboard_download_button", new DashboardCallback(this, pageTitle, 0));
            } else {
                // Offline, no callback is created, so nothing beyond the message happens.
                UtilsClass.showToastMsg(activity.getResources().getString(R.string.no_internet), activity, false);
            }
        }
    }
}
