package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on click and does nothing else.
 */
class MainDashBoardActivity$28 implements View.OnClickListener {
    public final Dialog dialog;

    public MainDashBoardActivity$28(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
