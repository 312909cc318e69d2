/*
 * Handles taps on a downloaded-video row in the progress fragment. Mode 0 opens a bottom sheet of
 * file options (play, share, rename, delete, show path), each wired to a DownloadMenuClickListener
 * that shares the holder and the sheet. Any other mode opens a delete confirmation alert. Both
 * paths first check that the fragment still has a live activity, so no dialog is built for a
 * detached fragment or a closing screen.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActionClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ConfirmClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoProgressFragment;

public final class DownloadRowClickListener implements View.OnClickListener {
    /**
     * 0 selects the options sheet; every other value, not only 1, selects the delete confirmation.
     */
    public final int mode;
    public final VideoProgressFragment.DownloadViewHolder holder;

    public DownloadRowClickListener(VideoProgressFragment.DownloadViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                VideoProgressFragment.DownloadViewHolder downloadHolder = this.holder;
                // getActivity() is null once the fragment is detached, and isFinishing() is true
                // while the activity closes. Either case skips the dialog entirely, so the tap
                // silently does nothing.
                if (downloadHolder.fragment.getActivity() != null && !downloadHolder.fragment.getActivity().isFinishing()) {
                    final BottomSheetDialog optionsDialog = new BottomSheetDialog(downloadHolder.fragment.getActivity(), R.style.BottomSheetTheme);
                    // The feature must be requested before setContentView.
                    optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    optionsDialog.setContentView(R.layout.dialog_for_downloaded_options);
                    // A transparent window leaves only the layout's own background visible.
                    optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    optionsDialog.setCanceledOnTouchOutside(true);
                    TextView titleText = optionsDialog.findViewById(R.id.txtTitle);
                    ImageView closeButton = optionsDialog.findViewById(R.id.imgClose);
                    LinearLayout playOption = optionsDialog.findViewById(R.id.linera1);
                    LinearLayout shareOption = optionsDialog.findViewById(R.id.linera2);
                    LinearLayout renameOption = optionsDialog.findViewById(R.id.linera3);
                    LinearLayout deleteOption = optionsDialog.findViewById(R.id.linera4);
                    LinearLayout pathOption = optionsDialog.findViewById(R.id.linera5);
                    // The sheet title is the download's file name taken from the holder's info
                    // object.
                    titleText.setText(downloadHolder.info.getName());
                    // The trailing int picks the action inside DownloadMenuClickListener, and it
                    // does not follow the layout order: linera2 (share) gets 4, linera3 (rename)
                    // gets 2, linera4 (delete) gets 1 and linera5 (path) gets 3. Every listener
                    // also receives the sheet, so each action can close it.
                    playOption.setOnClickListener(new DownloadMenuClickListener(downloadHolder, optionsDialog, 0));
                    deleteOption.setOnClickListener(new DownloadMenuClickListener(downloadHolder, optionsDialog, 1));
                    renameOption.setOnClickListener(new DownloadMenuClickListener(downloadHolder, optionsDialog, 2));
                    pathOption.setOnClickListener(new DownloadMenuClickListener(downloadHolder, optionsDialog, 3));
                    shareOption.setOnClickListener(new DownloadMenuClickListener(downloadHolder, optionsDialog, 4));
                    // The close icon only acts on the sheet itself, through ActionClickListener
                    // with code 5.
                    closeButton.setOnClickListener(new ActionClickListener(optionsDialog, 5));
                    optionsDialog.show();
                }
                return;
            }
            default: {
                VideoProgressFragment.DownloadViewHolder downloadHolder = this.holder;
                if (downloadHolder.fragment.getActivity() != null && !downloadHolder.fragment.getActivity().isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(downloadHolder.fragment.getActivity(), R.style.AlertDialogCustom);
                    builder.setTitle(downloadHolder.fragment.getResources().getString(R.string.delete_video_file));
                    builder.setMessage(downloadHolder.fragment.getResources().getString(R.string.no_downloaded_video_msg));
                    // Yes hands the holder to ConfirmClickListener with code 3, which performs the
                    // confirmed action. No uses the shared
                    // DialogButtonListener.dismissProgressDialog instance rather than a new
                    // listener.
                    builder.setPositiveButton(downloadHolder.fragment.getResources().getString(R.string.Yes), new ConfirmClickListener(downloadHolder, 3));
                    builder.setNegativeButton(downloadHolder.fragment.getResources().getString(R.string.No), DialogButtonListener.dismissProgressDialog);
                    Dialog deleteDialog = builder.create();
                    // Button colors are applied in the show listener because an AlertDialog's
                    // buttons exist only once it is shown. Code 2 selects the colorizer's
                    // behaviour.
                    deleteDialog.setOnShowListener(new DialogButtonColorizer(deleteDialog, 2));
                    deleteDialog.show();
                }
                return;
            }
        }

    }
}
