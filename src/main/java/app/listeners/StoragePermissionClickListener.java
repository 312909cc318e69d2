/*
 * Starts a download from a dialog button tap. It stores the pending URL and file name on
 * MainDashBoardActivity, then either asks for storage permission through TedPermission or calls
 * startDownload directly. Which button was pressed is not read.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.gun0912.tedpermission.normal.TedPermission;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;

/**
 * Saves the pending path and name on the activity before any permission prompt, so
 * downloadPermissionListener or startDownload can read them afterwards.
 */
public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final MainDashBoardActivity activity;
    public final String pendingPath;
    public final String pendingName;
    public StoragePermissionClickListener(MainDashBoardActivity activity, String pendingPath, String pendingName) {
        this.activity = activity;
        this.pendingPath = pendingPath;
        this.pendingName = pendingName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainDashBoardActivity activity = this.activity;
        activity.pendingDownloadUrl = pendingPath;
        activity.downloadFileName = pendingName;
        // Storage permissions are only requested up to Android 10
        if (Build.VERSION.SDK_INT <= 29) {
            // TedPermission shows the rationale first and, on denial, a dialog with a settings
            // button. The outcome goes to downloadPermissionListener, not back to this class.
            TedPermission.create().setPermissionListener(activity.downloadPermissionListener).setRationaleTitle(activity.getResources().getString(R.string.Storage_Permission)).setRationaleMessage(activity.getResources().getString(R.string.Storage_Permission_msg)).setDeniedTitle(activity.getResources().getString(R.string.Storage_Permission_deny)).setDeniedMessage(activity.getResources().getString(R.string.Storage_Permission_deny_msg)).setGotoSettingButtonText(activity.getResources().getString(R.string.settings)).setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").check();
        } else {
            // Above API 29 no prompt is shown and the download starts at once.
            activity.startDownload();
        }
    }
}
