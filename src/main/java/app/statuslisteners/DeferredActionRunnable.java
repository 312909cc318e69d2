/*
 * Runs one of two deferred actions on a target stored as a plain Object and cast according to
 * kind. Kind 0 treats the target as WatsSavedData and starts its LoadSavedTask. Every other kind
 * finishes a WaWabForStatusAct.
 */
package app.statuslisteners;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WatsSavedData;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

/**
 * Runnable that either starts loading saved data when the network is available,
 * or finishes the status activity.
 */
public final class DeferredActionRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public DeferredActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        // A target whose type doesn't match its kind fails with ClassCastException only when run()
        // executes.
        WatsSavedData fragment = (WatsSavedData) target;
        // With no network, kind 0 does nothing, and no retry is scheduled here.
        if (UtilsClass.isNetworkAvailable(fragment.getActivity())) {
          fragment.new LoadSavedTask().execute(new Void[0]);
        }
        break;
      default:
        ((WaWabForStatusAct) target).finish();
        break;
    }
  }
}
