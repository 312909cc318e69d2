/*
 * Asks for confirmation before closing every tab: a click shows a themed dialog whose Clear button
 * hands off to ConfirmClickListener and whose other button just dismisses it.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.AlertDialog;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import app.listeners.DialogButtonListener;

class CloseAllTabsClickListener implements View.OnClickListener {
    public final MainDashBoardActivity activity;

    public CloseAllTabsClickListener(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.MyDialogTheme);
        builder.setTitle("Close Tabs");
        builder.setMessage("Do you want to close all tabs ?");
        // The Clear action is left to ConfirmClickListener, which receives this listener and the
        // code 0.
        builder.setPositiveButton("Clear", new ConfirmClickListener(this, 0));
        builder.setNegativeButton("Cancle", DialogButtonListener.dismissDialog);
        builder.create().show();
    }
}
