/*
 * When the WebView starts a download, shows a confirmation dialog with the guessed file name and
 * size. The Download, Open and Cancel buttons go to listener objects, and the first two are given
 * the URL. Nothing is fetched here; any action waits for a button click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;

import java.util.Locale;

// Download listener for the WebView - shows a confirmation dialog before downloading
public final class DownloadStartListener implements DownloadListener {
  public final MainDashBoardActivity activity;

  public DownloadStartListener(MainDashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // The name is derived from the URL, the Content-Disposition header and the MIME type together.
    String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);

    // Show confirmation dialog with file info
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    dialog.setTitle(activity.getResources().getString(R.string.download));
    // The byte count is divided by 1024 twice and printed with two decimals, so 5242880 bytes
    // shows as 5.00 MB. Locale.getDefault() decides the decimal separator.
    String sizeInfo = String.format(Locale.getDefault(), "Filename: %s\nSize: %.2f MB",
        filename.trim(), contentLength / 1024.0 / 1024.0);
    dialog.setMessage(sizeInfo);

    dialog.setPositiveButton(activity.getResources().getString(R.string.download),
        new StoragePermissionClickListener(activity, url, filename));
    dialog.setNeutralButton(activity.getResources().getString(R.string.open),
        new MainDialogClickListener(activity, url, 0));
    dialog.setNegativeButton(activity.getResources().getString(R.string.cancel),
        DialogButtonListener.noOpCancel);

    AlertDialog alertDialog = dialog.create();
    // The show listener is attached before show() so that it is in place when the dialog first
    // appears.
    alertDialog.setOnShowListener(new DialogButtonColorizer(alertDialog, 4));
    alertDialog.show();
  }
}
