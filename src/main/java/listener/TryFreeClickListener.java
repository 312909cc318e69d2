package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;

/**
 * Click handler of the proxy screen; mode 3 is the OK button of the "connected" dialog, which
 * returns the connected proxy to the dashboard and closes the screen.
 */
public final class TryFreeClickListener implements View.OnClickListener {
    public final ProxyPremiumAct activity;
    public final ProxyPremiumModel model;
    public final int mode;

    public TryFreeClickListener(ProxyPremiumAct activity, ProxyPremiumModel model, int mode) {
        this.activity = activity;
        this.model = model;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 3) {
            this.activity.loadingDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("prx_dt", this.model);
            intent.putExtra("issucc", "yes");
            intent.putExtra("connecttype", 1);
            // The dashboard reads the extras in onActivityResult (request 7011).
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
