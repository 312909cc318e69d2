/*
 * Holds the dashboard and the proxy screen's reply (status, connect type and proxy) until run
 * hands them to the static applyProxyResult. All fields are final, so one instance delivers one
 * result.
 */
package tasks;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;

/**
 * Posted by the dashboard with the proxy screen's result; kind 1, the only one posted, applies it.
 */
public final class ProxyApplyRunnable implements Runnable {
    public final MainDashBoardActivity activity;
    public final String status;
    public final int connectType;
    public final ProxyPremiumModel model;
    public final int kind;

    public ProxyApplyRunnable(MainDashBoardActivity activity, String status, int connectType, ProxyPremiumModel model, int kind) {
        this.activity = activity;
        this.status = status;
        this.connectType = connectType;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // With any other kind, run does nothing.
        if (this.kind == 1) {
            MainDashBoardActivity.applyProxyResult(this.activity, this.status, this.connectType, this.model);
        }
    }
}
