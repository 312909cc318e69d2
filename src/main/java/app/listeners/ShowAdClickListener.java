/*
 * Bundles several unrelated click actions behind one listener type, and the action number fixed at
 * construction decides how the three Object fields are cast. The actions cover the player's
 * resize-mode button, a mute toggle, the rating sheet, the exit sheet, opening a finished download
 * and the rename dialog's submit button. A wrong pairing of action and field types fails with a
 * ClassCastException on click.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DownloadVideoForActVidPlay;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MailByAppFeedback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoProgressFragment;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SoundView;

import java.io.File;

public final class ShowAdClickListener implements View.OnClickListener {
    /**
     * 0 to 4 each pick a case. Every other value, such as the 5 used by the rename dialog, runs
     * the rename branch.
     */
    public final int action;
    /**
     * Inside onClick the parameter view shadows the field of the same name, so that field is
     * always reached as this.view.
     */
    public final Object target;
    public final Object view;
    public final Object extra;
    public ShowAdClickListener(Object target, Object view, Object extra, int i) {
        this.action =i;
        this.target = target;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DownloadVideoForActVidPlay downloadVideoForActVidPlay = (DownloadVideoForActVidPlay) this.target;
                ImageView imageView = (ImageView) this.view;
                Runnable runnable = (Runnable) this.extra;
                if (downloadVideoForActVidPlay.playerView != null) {
                    // modeIndex is static, so the mode carries over to every player instance; it
                    // is incremented here and taken mod 5 at each use. From 1, a click makes it 2,
                    // which applies the zoom scale, label 2, icon 2 and resize mode 2. The next
                    // click makes it 3 and resets the scale to 1.
                    DownloadVideoForActVidPlay.modeIndex++;
                    downloadVideoForActVidPlay.modeLabel.setVisibility(View.VISIBLE);
                    if (DownloadVideoForActVidPlay.modeIndex % 5 == 2) {
                        downloadVideoForActVidPlay.playerView.setScaleX(downloadVideoForActVidPlay.zoom);
                        downloadVideoForActVidPlay.playerView.setScaleY(downloadVideoForActVidPlay.zoom);
                    } else {
                        downloadVideoForActVidPlay.playerView.setScaleX(1.0f);
                        downloadVideoForActVidPlay.playerView.setScaleY(1.0f);
                    }
                    downloadVideoForActVidPlay.modeLabel.setText(downloadVideoForActVidPlay.modeNames[DownloadVideoForActVidPlay.modeIndex % 5]);
                    imageView.setImageResource(downloadVideoForActVidPlay.modeIcons[DownloadVideoForActVidPlay.modeIndex % 5]);
                    // The mode number goes straight to setResizeMode, so modeNames, modeIcons and
                    // the player's resize-mode values must all share the same 0 to 4 order.
                    downloadVideoForActVidPlay.playerView.setResizeMode(DownloadVideoForActVidPlay.modeIndex % 5);
                    // The label shown above is hidden again 300 ms later by ViewHideRunnable
                    // action 0.
                    new Handler().postDelayed(new ViewHideRunnable(downloadVideoForActVidPlay, 0), 300L);
                    // Removing the pending runnable first keeps a single timer, so the 4 s
                    // countdown restarts from each click.
                    downloadVideoForActVidPlay.handler.removeCallbacks(runnable);
                    downloadVideoForActVidPlay.handler.postDelayed(runnable, 4000L);
                    return;
                }
                return;
            case 1:
                SoundView soundView = (SoundView) this.target;
                View surfaceView = (View) this.view;
                AudioManager audioManager = (AudioManager) this.extra;
                // toggles the music stream between muted and a fixed level
                if (soundView.getProgress() == 0) {
                    surfaceView.setBackgroundResource(R.drawable.item_roundbg_video_data);
                    audioManager.setStreamVolume(3, 7, 0);
                    soundView.setProgress(7);
                    return;
                }
                surfaceView.setBackgroundResource(R.drawable.draw_colorroundbg_large);
                audioManager.setStreamVolume(3, 0, 0);
                soundView.setProgress(0);
                return;
            case 2:
                MainDashBoardActivity mainDashBoardActivity = (MainDashBoardActivity) this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.view;
                int[] ratingBox = (int[]) this.extra;
                mainDashBoardActivity.getClass();
                bottomSheetDialog.dismiss();
                try {
                    // The rated flag is saved before either screen starts, so it stays set even if
                    // starting fails.
                    mainDashBoardActivity.prefs.edit().putBoolean("app_user_rated_app", true).apply();
                    // ratingBox is a one-element array holding the rating chosen in the sheet.
                    // Only a rating above 4 opens the store page; lower ones open the feedback
                    // screen tagged user_rating_N.
                    if (ratingBox[0] > 4) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + mainDashBoardActivity.getPackageName()));
                        mainDashBoardActivity.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(mainDashBoardActivity, MailByAppFeedback.class);
                        intent2.putExtra("page_url", "user_rating_" + ratingBox[0]);
                        mainDashBoardActivity.startActivity(intent2);
                    }
                    // Any exception before this point skips the analytics event and is only
                    // printed.
                    S4Class.getInstance().firebaseCommonEvent("app_rating_exit_" + ratingBox[0]);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                MainDashBoardActivity dashActivity = (MainDashBoardActivity) this.target;
                boolean[] zArr = (boolean[]) this.view;
                BottomSheetDialog exitSheet = (BottomSheetDialog) this.extra;
                dashActivity.getClass();
                // zArr is a one-element flag array shared with the code that built this listener.
                // It is set before the sheet is cancelled and exitApp runs.
                zArr[0] = true;
                exitSheet.cancel();
                dashActivity.exitApp();
                return;
            case 4:
                VideoProgressFragment videoProgressFragment = (VideoProgressFragment) this.target;
                Dialog dialog = (Dialog) this.view;
                String str = (String) this.extra;
                videoProgressFragment.getClass();
                // The preview dialog is closed first. The path then picks the handler: the image
                // viewer, video through the permission check, or a chooser for anything else.
                dialog.dismiss();
                if (UtilsClass.isImageFile(str)) {
                    videoProgressFragment.openImageViewer(str);
                    return;
                } else if (UtilsClass.isVideoFile(str)) {
                    videoProgressFragment.checkPermissionAndOpen();
                    return;
                } else {
                    videoProgressFragment.openWithChooser(str);
                    return;
                }
            default:
                VideoProgressFragment.DownloadViewHolder downloadViewHolder = (VideoProgressFragment.DownloadViewHolder) this.target;
                EditText nameInput = (EditText) this.view;
                Dialog dialog2 = (Dialog) this.extra;
                downloadViewHolder.getClass();
                // The name is trimmed before the checks, so a name of only spaces counts as empty,
                // and the dialog stays open with a toast.
                String enteredName = nameInput.getText().toString().trim();
                if (enteredName.isEmpty()) {
                    UtilsClass.showToastMsg(downloadViewHolder.fragment.getString(R.string.file_nam_empty), downloadViewHolder.fragment.getActivity(), true);
                    return;
                }
                // If VerifyTitle returns an empty string, the name is refused the same way, again
                // keeping the dialog open.
                String newStem = UtilsClass.VerifyTitle(enteredName);
                if (newStem.isEmpty()) {
                    UtilsClass.showToastMsg(downloadViewHolder.fragment.getString(R.string.file_nam_invalid), downloadViewHolder.fragment.getActivity(), true);
                    return;
                }
                if (downloadViewHolder.info.getFilePath() != null) {
                    File file = new File(downloadViewHolder.info.getFilePath());
                    // The extension is taken from the full stored path after its last dot. For
                    // /x/clip.final.mp4 it is mp4, and a new stem of trip gives trip.mp4 in the
                    // same folder.
                    String str2 = downloadViewHolder.info.getFilePath().substring(downloadViewHolder.info.getFilePath().lastIndexOf(".") + 1);
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        String folderPath = parentFile.getPath();
                        if (parentFile.exists()) {
                            File file2 = new File(parentFile, file.getName());
                            String oldStem = file.getName();
                            int lastDotIndex = oldStem.lastIndexOf(".");
                            if (lastDotIndex > 0) {
                                oldStem = oldStem.substring(0, lastDotIndex);
                            }
                            File renamedFile = new File(parentFile, newStem + "." + str2);
                            // If the file is gone from disk, the method returns here and leaves
                            // the rename dialog open.
                            if (!file2.exists()) {
                                return;
                            }
                            // A name another file in the folder already has is refused like an
                            // invalid one, so the rename never replaces that file.
                            if (renamedFile.exists() && !renamedFile.equals(file2)) {
                                UtilsClass.showToastMsg(downloadViewHolder.fragment.getString(R.string.file_nam_invalid), downloadViewHolder.fragment.getActivity(), true);
                                return;
                            }
                            // Only a successful renameTo updates the records. The list entry at
                            // this position, the holder's info and renamedPaths must all receive the
                            // same new path before the list reloads.
                            if (file2.renameTo(renamedFile)) {
                                ((DownloadInfo) downloadViewHolder.fragment.downloadList.get(downloadViewHolder.getAdapterPosition())).updateFilePath(folderPath + "/" + newStem + "." + str2);
                                downloadViewHolder.info.updateFilePath(folderPath + "/" + newStem + "." + str2);
                                downloadViewHolder.fragment.renamedPaths.put(downloadViewHolder.info.getId(), folderPath + "/" + newStem + "." + str2);
                                downloadViewHolder.fragment.FetchdataToList(true);
                            }
                        }
                    }
                }
                // Reached after a rename attempt, successful or not, and also when the path,
                // folder or folder-existence checks fail.
                dialog2.dismiss();
                return;
        }
    }

}
