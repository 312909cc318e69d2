package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;

// Key listener for the search edit text - triggers load on Enter
public final class SearchKeyListener implements View.OnKeyListener {
  public final MainDashBoardActivity activity;

  public SearchKeyListener(MainDashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // Only the key-down half of Enter is consumed here; the key-up event and all other keys return
    // false so the view handles them as usual.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
      // Load the typed text, then move focus to the current web view
      activity.loadUrlInView(activity.urlInput.getText().toString(), activity.getCurrentWebView());
      // Focus goes to the web view before the address bar gives it up, so the soft keyboard does
      // not keep the bar active.
      activity.getCurrentWebView().requestFocus();
      activity.urlInput.clearFocus();
      return true;
    }
    return false;
  }
}
