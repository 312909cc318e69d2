package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoProgressFragment;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.Objects;

/**
 * Mode 0 closes the exit rating sheet and goes on with the exit on MainDashBoardActivity. Any other mode closes a
 * rename dialog for a download row.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Dialog dialog;

    public SheetClickListener(Object target, Dialog dialog2, int mode){
        this.mode = mode;
        this.target = target;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:
                MainDashBoardActivity activity = (MainDashBoardActivity) this.target;
                BottomSheetDialog exitRatingSheet = (BottomSheetDialog) this.dialog;
                Objects.requireNonNull(activity);
                // The sheet is dismissed before showExitAd, so any dialog that step
                // opens is not hidden behind the sheet.
                exitRatingSheet.dismiss();
                activity.showExitAd();
                return;
            default:
                VideoProgressFragment.DownloadViewHolder viewholder = (VideoProgressFragment.DownloadViewHolder) this.target;
                Dialog renameDialog = this.dialog;
                // The keyboard is hidden before dismissing so it does not stay open after the
                // dialog's input is gone. The cast fails if the host activity is not an
                // AppCompatActivity.
                UtilsClass.hideKeyboard((AppCompatActivity) viewholder.fragment.getActivity());
                renameDialog.dismiss();
        }
    }
}
