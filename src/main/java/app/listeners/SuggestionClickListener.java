package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;

/**
 * Item click listener that loads the text of the address bar.
 */
public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
  public final MainDashBoardActivity activity;

  public SuggestionClickListener(MainDashBoardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long j) {
    // Focus the current web view and load the address bar text
    activity.getCurrentWebView().requestFocus();
    activity.loadUrlInView(activity.urlInput.getText().toString(), activity.getCurrentWebView());
    activity.urlInput.clearFocus();
  }
}
