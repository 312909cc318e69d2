/*
 * Answers taps in three kinds of dialog, casting target and value according to mode. Mode 0 opens
 * a URL in another app. Mode 1 acts on a URL chosen from a menu. Other modes copy a download's
 * file path. A mode paired with the wrong objects fails with ClassCastException at the cast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoProgressFragment;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.Objects;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Modes 0 and 1 expect a MainDashBoardActivity target and a String URL value. Other modes
     * expect a DownloadViewHolder and a BottomSheetDialog.
     */
    public final Object target;
    public final Object value;

    public MainDialogClickListener(Object target, Object value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode){
            case 0:
                MainDashBoardActivity activity = (MainDashBoardActivity) this.target;
                String tappedUrl = (String) this.value;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tappedUrl));
                // If no app can handle the view intent, startActivity throws. A plain dialog is
                // shown instead, whose OK button does nothing beyond closing it.
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.open)).setMessage(activity.getResources().getString(R.string.cant_open_files)).setPositiveButton(activity.getResources().getString(R.string.ok), DialogButtonListener.noOpClick).show();
                    return;
                }
            case 1:
                activity = (MainDashBoardActivity) this.target;
                tappedUrl = (String) this.value;
                Objects.requireNonNull(activity);
                // i is the chosen item: 0 opens the URL in a new tab, 1 copies it with the label
                // URL, and any other value does nothing.
                if (i != 0) {
                    if (i == 1) {
                        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("URL", tappedUrl));
                        return;
                    }
                    return;
                }
                activity.openUrlInNewTab(tappedUrl);
                // tabs.size() - 1 is read after openUrlInNewTab runs, so it points at the last tab
                // at that moment. With three tabs after opening, index 2 is shown.
                activity.switchToTab(activity.tabs.size() - 1);
                return;
            default:
                VideoProgressFragment.DownloadViewHolder viewholder = (VideoProgressFragment.DownloadViewHolder) this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.value;
                Objects.requireNonNull(viewholder);
                // The sheet is dismissed before the copy, so it closes even if the copy throws.
                bottomSheetDialog.dismiss();
                // getActivity returns null once the fragment is detached. The resulting exception
                // is caught and logged, and no toast is shown.
                try {
                    ((ClipboardManager) viewholder.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("path", viewholder.info.getFilePath()));
                    UtilsClass.showToastMsg(viewholder.fragment.getResources().getString(R.string.path_copy), viewholder.fragment.getActivity(), false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
