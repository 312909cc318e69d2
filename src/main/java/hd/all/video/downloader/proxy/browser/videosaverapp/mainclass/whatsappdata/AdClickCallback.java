/*
 * Connects the ad shown before a status item opens back to the list that was tapped. A fragment's
 * item listener creates it with the tapped position and a kind, and S4Class.DisplayAd receives it.
 * onAdstatus then posts an OpenStatusRunnable to that fragment's activity on the UI thread.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;

public final class AdClickCallback implements AdsListnerInterface {
    public final int kind;
    public final Object owner;
    public final int position;

    // kind 0: owner is a WaWabFragment item listener; otherwise a WatsSavedData item listener.
    @Override
    public final void onAdstatus(int status) {
        switch (kind) {
            case 0: {
                WaWabFragment.StatusItemClickListener statusListener = (WaWabFragment.StatusItemClickListener) owner;
                // The status value is ignored. The runnable is posted only while the activity
                // exists and is not finishing, so a result that arrives after the screen closes is
                // dropped.
                if (statusListener.getFragment().getActivity() != null && !statusListener.getFragment().getActivity().isFinishing()) {
                    statusListener.getFragment().getActivity().runOnUiThread(new OpenStatusRunnable(statusListener, position, 0));
                }
                return;
            }
            default: {
                WatsSavedData.StatusItemClickListener savedListener = (WatsSavedData.StatusItemClickListener) owner;
                if (savedListener.getFragment().getActivity() != null && !savedListener.getFragment().getActivity().isFinishing()) {
                    savedListener.getFragment().getActivity().runOnUiThread(new OpenStatusRunnable(savedListener, position, 1));
                }
                return;
            }
        }
    }

    public AdClickCallback(Object owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }
}
