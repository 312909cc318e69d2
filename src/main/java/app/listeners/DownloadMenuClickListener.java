/*
 * Acts on a single bottom-sheet menu choice for one download row, and every choice dismisses the
 * menu sheet first. The rename and path choices build their own dialogs, whose buttons hand off to
 * SheetClickListener, ShowAdClickListener, ConfirmClickListener and MainDialogClickListener. The
 * share choice sends the downloaded file through a system chooser. Each instance holds the row
 * holder, the sheet and a fixed action chosen when it is created.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ConfirmClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoProgressFragment;

import java.io.File;

/**
 * Handles one entry of a download row's bottom-sheet menu. Action 0 and 1 forward to the row itself
 * and its close button, 2 opens rename, 3 shows the file path, and any other value shares
 * the file.
 */
public final class DownloadMenuClickListener implements View.OnClickListener {

    /**
     * Fixed at construction: 0 to 3 each pick a case, and every other value falls through to
     * share.
     */
    public final int action;
    /**
     * Supplies the fragment, the DownloadInfo and the row views that every action works on.
     */
    public final VideoProgressFragment.DownloadViewHolder holder;
    public final BottomSheetDialog dialog;
    public DownloadMenuClickListener(VideoProgressFragment.DownloadViewHolder holder, BottomSheetDialog bottomSheetDialog, int i) {
        this.action = i;
        this.holder= holder;
       this.dialog = bottomSheetDialog;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VideoProgressFragment.DownloadViewHolder downloadViewHolder = this.holder;
                AppCompatDialog appCompatDialog = dialog;
                appCompatDialog.dismiss();
                // Simulating the tap reuses whatever click listener the row already has instead of
                // repeating its logic here. The sheet is dismissed first so it does not stay over
                // the result.
                downloadViewHolder.itemView.callOnClick();
                return;
            case 1:
                VideoProgressFragment.DownloadViewHolder closeRowHolder = this.holder;
                AppCompatDialog closeMenuSheet = dialog;
                closeMenuSheet.dismiss();
                // Same pattern for the close button: the sheet goes away, then the button's own
                // listener runs.
                closeRowHolder.closeButton.callOnClick();
                return;
            case 2:
                VideoProgressFragment.DownloadViewHolder renameRowHolder = this.holder;
                AppCompatDialog renameMenuSheet = dialog;
                renameMenuSheet.dismiss();
                // rename dialog, prefilled with the file name without its extension
                try {
                    Dialog renameDialog = new Dialog(renameRowHolder.fragment.getActivity());
                    // The feature has to be requested before setContentView.
                    renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    renameDialog.setContentView(R.layout.popupview_for_rename_filename);
                    renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    renameDialog.setCanceledOnTouchOutside(false);
                    EditText titleEdit = renameDialog.findViewById(R.id.edtTitle);
                    View submitView = renameDialog.findViewById(R.id.txtSubMit);
                    View closeView = renameDialog.findViewById(R.id.imgClose);
                    // A name without a dot is shown whole. For "clip.final.mp4" the field gets
                    // "clip.final".
                    String fileName = renameRowHolder.info.getName();
                    titleEdit.setText(fileName.lastIndexOf('.') < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf('.')));
                    // The cursor moves to the end, then the whole text is selected and
                    // select-on-focus is set, so typing replaces the old stem at once.
                    titleEdit.setSelection(titleEdit.getText().length());
                    titleEdit.setSelectAllOnFocus(true);
                    titleEdit.selectAll();
                    // The focus is read before show(), so it may be null, and the keyboard is then
                    // not requested here.
                    View currentFocus = renameDialog.getCurrentFocus();
                    if (currentFocus != null && renameRowHolder.fragment.getActivity() != null
                            && !renameRowHolder.fragment.getActivity().isFinishing()) {
                        ((InputMethodManager) renameRowHolder.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
                    }
                    // Close gets SheetClickListener action 1 with this dialog. Submit gets
                    // ShowAdClickListener action 5, which checks the field, renames the file on
                    // disk and updates the list.
                    closeView.setOnClickListener(new SheetClickListener(renameRowHolder, renameDialog, 1));
                    submitView.setOnClickListener(new ShowAdClickListener(renameRowHolder, titleEdit, renameDialog, 5));
                    renameDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                VideoProgressFragment.DownloadViewHolder pathRowHolder = this.holder;
                AppCompatDialog pathMenuSheet = dialog;
                pathMenuSheet.dismiss();
                // The alert needs a live activity. With none, or with a finishing one, the choice
                // only closes the sheet.
                if (pathRowHolder.fragment.getActivity() != null && !pathRowHolder.fragment.getActivity().isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pathRowHolder.fragment.getActivity(),
                            R.style.AlertDialogCustom);
                    builder.setTitle(pathRowHolder.fragment.getResources().getString(R.string.download_path));
                    // Concatenating with an empty string shows the text null rather than failing
                    // when the path is missing.
                    builder.setMessage("" + pathRowHolder.info.getFilePath());
                    builder.setPositiveButton(pathRowHolder.fragment.getResources().getString(R.string.ok),
                            new ConfirmClickListener(pathMenuSheet, 4));
                    builder.setNegativeButton(pathRowHolder.fragment.getResources().getString(R.string.copy),
                            new MainDialogClickListener(pathRowHolder, pathMenuSheet, 2));
                    Dialog pathDialog = builder.create();
                    // DialogButtonColorizer action 3 runs when the dialog appears, the first point
                    // where an AlertDialog's buttons can be fetched.
                    pathDialog.setOnShowListener(new DialogButtonColorizer(pathDialog, 3));
                    pathDialog.show();
                }
                return;
            default:
                VideoProgressFragment.DownloadViewHolder shareRowHolder = this.holder;
                AppCompatDialog shareMenuSheet = dialog;
                shareMenuSheet.dismiss();
                if (shareRowHolder.fragment.getActivity() != null && !shareRowHolder.fragment.getActivity().isFinishing()) {
                    DownloadInfo info = shareRowHolder.info;
                    // Without a file path there is nothing to share, and the tap only closes the
                    // sheet.
                    if (info != null && info.getFilePath() != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        File file = new File(shareRowHolder.info.getFilePath());
                        Uri uriForFile;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uriForFile = FileProvider.getUriForFile(shareRowHolder.fragment.getActivity(),
                                    "hd.all.video.downloader.proxy.browser.videosaverapp.provider", file);
                        } else {
                            uriForFile = Uri.fromFile(file);
                        }
                        if (shareRowHolder.info.getName().endsWith(".mp4")) {
                            intent.setType("video/mp4");
                        } else {
                            intent.setType("*/*");
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        // The text extra is the file name, a blank line, then the source URL.
                        intent.putExtra(Intent.EXTRA_TEXT, shareRowHolder.info.getName() + "\n\n" + shareRowHolder.info.getUrl());
                        // The read grant, together with the ClipData copy of the URI, lets the
                        // chooser and the app picked in it open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setClipData(ClipData.newUri(shareRowHolder.fragment.getActivity().getContentResolver(),
                                shareRowHolder.fragment.getActivity().getString(R.string.app_name), uriForFile));
                        try {
                            shareRowHolder.fragment.getActivity()
                                    .startActivity(Intent.createChooser(intent, shareRowHolder.fragment.getString(R.string.share)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
        }
    }

}
