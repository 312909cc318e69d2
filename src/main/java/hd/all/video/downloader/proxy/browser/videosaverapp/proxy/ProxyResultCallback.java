/*
 * Turns the outcome of setting or clearing a WebView proxy into activity state for the proxyList
 * entry at position. onAdstatus posts a mode 0 ProxyUiTask, which clears the proxy and reports
 * back through a mode 2 instance of this class. In mode 1, handleProxyResult follows a connect
 * attempt: success marks only the chosen entry as set, saves the list as JSON to "data_proxy" and
 * schedules the connected dialog, while failure returns a result and finishes. Any other mode
 * follows a clear and sends the entry back with connecttype 0.
 */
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
        // The status value is ignored, so every ad outcome leads to clearing the proxy for this
        // position.
        activity.runOnUiThread(new ProxyUiTask(activity, position, 0));
    }

    // mode 1 handles the result of connecting a proxy, any other mode the result of clearing it
    public final void handleProxyResult(int result) {
        switch (this.mode) {
            default:
                Intent intent = new Intent();
                // The entry at position is sent back in every case, so position must be a valid
                // index into proxyList.
                intent.putExtra("prx_dt", activity.proxyList.get(position));
                if (result == 1) {
                    activity.proxyList.get(position).setIsSet(0);
                    intent.putExtra("issucc", "yes");
                    UtilsClass.writeStringToFile(new Gson().toJson(activity.proxyList), "data_proxy");
                } else {
                    intent.putExtra("issucc", "no");
                }
                // connecttype 0 marks a clear result, while the failure path of mode 1 sends 1.
                intent.putExtra("connecttype", 0);
                // Success or failure is carried in the issucc extra, not the result code.
                activity.setResult(Activity.RESULT_OK, intent);
                // Redraws the list so the cleared isSet flag is shown.
                activity.adapter.notifyDataSetChanged();
                break;
            case 1:
                if (result == 1) {
                    S4Class.getInstance().firebaseCommonEvent("proxy_connect_ok");
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    activity.progressDialog = progressDialog;
                    progressDialog.setCancelable(false);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.processing));
                    activity.progressDialog.show();
                    // The connected dialog appears after 1900 ms through ProxyUiTask mode 1, which
                    // skips it if the activity is finishing by then.
                    new Handler().postDelayed(new ProxyUiTask(activity, position, 1), 1900L);
                    // Exactly one entry ends up set: with three entries and position 1, the isSet
                    // flags become 0, 1, 0.
                    for (int k = 0; k < activity.proxyList.size(); k++) {
                        if (k == position) {
                            activity.proxyList.get(k).setIsSet(1);
                        } else {
                            activity.proxyList.get(k).setIsSet(0);
                        }
                    }
                    UtilsClass.writeStringToFile(new Gson().toJson(activity.proxyList), "data_proxy");
                } else {
                    S4Class.getInstance().firebaseCommonEvent("proxy_connect_fail");
                    Intent intent2 = new Intent();
                    intent2.putExtra("prx_dt", activity.proxyList.get(position));
                    intent2.putExtra("issucc", "no");
                    intent2.putExtra("connecttype", 1);
                    // The caller gets the entry back with connecttype 1, and the activity closes
                    // without changing any flags or the saved file.
                    activity.setResult(Activity.RESULT_OK, intent2);
                    activity.finish();
                }
                break;
        }
    }
}
