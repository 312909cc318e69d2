package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

/**
 * Applies the outcome of connecting or clearing a proxy to the activity's list, the saved file and
 * the activity result.
 */
public final class ProxyResultCallback implements AdsListnerInterface, ProxyResultListener {
    public final ProxyPremiumAct activity;
    public final int mode;
    public final int position;

    public ProxyResultCallback(ProxyPremiumAct proxyPremiumAct, int position, int mode) {
        this.mode = mode;
        this.activity = proxyPremiumAct;
        this.position = position;
    }

    @Override
    public final void onAdstatus(int status) {
        ProxyPremiumAct proxyPremiumAct = this.activity;
        int pos = this.position;
        // Ad status is ignored; any status starts clearing the proxy on the UI thread.
        proxyPremiumAct.runOnUiThread(new ProxyUiTask(proxyPremiumAct, pos, 0));
    }

    // mode 1 handles the result of connecting a proxy, any other mode the result of clearing it
    public final void handleProxyResult(int result) {
        switch (this.mode) {
            default:
                ProxyPremiumAct proxyPremiumAct = this.activity;
                int pos = this.position;
                Intent intent = new Intent();
                // The entry at pos is sent back in every case, so pos must be a valid index into
                // proxyList.
                intent.putExtra("prx_dt", proxyPremiumAct.proxyList.get(pos));
                if (result == 1) {
                    // A successful clear marks this entry as not set and persists the whole list
                    // to data_proxy.
                    proxyPremiumAct.proxyList.get(pos).setIsSet(0);
                    intent.putExtra("issucc", "yes");
                    UtilsClass.writeStringToFile(new Gson().toJson(proxyPremiumAct.proxyList), "data_proxy");
                } else {
                    intent.putExtra("issucc", "no");
                }
                intent.putExtra("connecttype", 0);
                // Success or failure is carried in the issucc extra, not the result code.
                proxyPremiumAct.setResult(Activity.RESULT_OK, intent);
                proxyPremiumAct.adapter.notifyDataSetChanged();
                break;
            case 1:
                ProxyPremiumAct proxyPremiumAct2 = this.activity;
                int pos2 = this.position;
                if (result == 1) {
                    S4Class.getInstance().firebaseCommonEvent("proxy_connect_ok");
                    ProgressDialog progressDialog = new ProgressDialog(proxyPremiumAct2);
                    proxyPremiumAct2.progressDialog = progressDialog;
                    progressDialog.setCancelable(false);
                    proxyPremiumAct2.progressDialog.setCanceledOnTouchOutside(false);
                    proxyPremiumAct2.progressDialog.setMessage(proxyPremiumAct2.getResources().getString(R.string.processing));
                    proxyPremiumAct2.progressDialog.show();
                    // The connected dialog appears after 1.9 seconds, while the progress dialog
                    // covers the wait.
                    new Handler().postDelayed(new ProxyUiTask(proxyPremiumAct2, pos2, 1), 1900L);
                    // Exactly one entry ends up marked as set, keeping the list consistent before
                    // it is written.
                    for (int k = 0; k < proxyPremiumAct2.proxyList.size(); k++) {
                        if (k == pos2) {
                            proxyPremiumAct2.proxyList.get(k).setIsSet(1);
                        } else {
                            proxyPremiumAct2.proxyList.get(k).setIsSet(0);
                        }
                    }
                    UtilsClass.writeStringToFile(new Gson().toJson(proxyPremiumAct2.proxyList), "data_proxy");
                } else {
                    S4Class.getInstance().firebaseCommonEvent("proxy_connect_fail");
                    Intent intent2 = new Intent();
                    intent2.putExtra("prx_dt", proxyPremiumAct2.proxyList.get(pos2));
                    intent2.putExtra("issucc", "no");
                    intent2.putExtra("connecttype", 1);
                    proxyPremiumAct2.setResult(Activity.RESULT_OK, intent2);
                    // On failure the activity returns its result and closes at once.
                    proxyPremiumAct2.finish();
                }
                break;
        }
    }
}
