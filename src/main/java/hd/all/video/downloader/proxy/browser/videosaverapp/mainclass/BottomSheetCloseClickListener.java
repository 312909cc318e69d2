/*
 * Closes the bottom sheet dialog it was given each time the view it is attached to is clicked, and
 * holds no other state.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class BottomSheetCloseClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public BottomSheetCloseClickListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
