/*
 * Forwards a click to the activity's selectTab, using the tab index fixed when the listener was
 * built.
 */
package app.statuslisteners;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;

public final class StatusTabClickListener implements View.OnClickListener {
  public final WaWabForStatusAct activity;
  public final int tabIndex;

  public StatusTabClickListener(WaWabForStatusAct activity, int tabIndex) {
    this.tabIndex = tabIndex;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Indices 0 and 1 pass through unchanged. Any other value, whether negative or larger, selects
    // tab 2.
    switch (tabIndex) {
      case 0:
        activity.selectTab(0);
        break;
      case 1:
        activity.selectTab(1);
        break;
      default:
        activity.selectTab(2);
        break;
    }
  }
}
