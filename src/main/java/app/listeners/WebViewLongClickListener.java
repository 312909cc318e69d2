/*
 * Handles long presses on a WebView by reading the hit-test result and picking a link URL and an
 * image URL. It then shows a two-item menu, open in new tab and copy URL, whose choice goes to
 * MainDialogClickListener with action code 1. Returning false leaves the press unconsumed when
 * nothing usable was hit.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;

// Long-press handler for the WebView - opens a context menu for link/image actions
public final class WebViewLongClickListener implements View.OnLongClickListener {
  public final MainDashBoardActivity activity;

  public WebViewLongClickListener(MainDashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    WebView webView = (WebView) view;
    WebView.HitTestResult hitTest = webView.getHitTestResult();

    int type = hitTest.getType();
    String linkUrl = null;
    String imageUrl = null;

    switch (type) {
      case HitTestResult.SRC_ANCHOR_TYPE:
        linkUrl = hitTest.getExtra();
        break;
      case HitTestResult.IMAGE_TYPE:
        imageUrl = hitTest.getExtra();
        break;
      // For these types the URLs come from requestFocusNodeHref, which puts the focused node's
      // href and image source into the message data under url and src. Empty strings are turned
      // into null.
      case HitTestResult.UNKNOWN_TYPE:
      case HitTestResult.EMAIL_TYPE:
      case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
        Message msg = new Handler().obtainMessage();
        webView.requestFocusNodeHref(msg);
        String url = msg.getData().getString("url");
        linkUrl = "".equals(url) ? null : url;
        String src = msg.getData().getString("src");
        imageUrl = "".equals(src) ? null : src;
        if (linkUrl == null && imageUrl == null) {
          return false;
        }
        break;
      // Any other hit type, such as phone, geo or editable text, gets no menu.
      default:
        return false;
    }

    // Build the context menu items
    String[] options = {
        activity.getResources().getString(R.string.open_new_tab),
        activity.getResources().getString(R.string.copy_url)
    };

    // The link wins over the image; the title marks a plain image
    String url = linkUrl != null ? linkUrl : imageUrl;
    String title;
    // The url is null only if getExtra returned null in the anchor or image case, since the other
    // path has already returned when both are missing.
    if (url == null) {
      throw new IllegalArgumentException("Bad null arguments in showLongPressMenu");
    } else {
      if (linkUrl == null) {
        title = "Image: " + url;
      } else {
        title = url;
      }
    }

    // For an image inside a link, both URLs may be set, but only the link is passed on, so both
    // menu items act on it.
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setItems(options, new MainDialogClickListener(activity, url, 1))
        .show();

    // Returning true consumes the long press, so the view's default long-click handling does not
    // also run.
    return true;
  }
}
