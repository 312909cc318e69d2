/*
 * Runs the UI-side steps of switching the WebView proxy for the proxyList entry at index, with the
 * step chosen by mode. Mode 0 clears the proxy override and reports the result to a mode 2
 * ProxyResultCallback. Mode 1 reposts this task as mode 2 on the UI thread unless the activity is
 * finishing. Any other mode replaces the progress dialog with a full-screen dialog that names the
 * entry's location.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import executor.ProxyExecutorHolder;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;

import info.guardianproject.netcipher.webkit.WebkitProxy;

import listener.TryFreeClickListener;

public final class ProxyUiTask implements Runnable {
    public final ProxyPremiumAct activity;
    public final int index;
    public final int mode;

    public ProxyUiTask(ProxyPremiumAct proxyPremiumAct, int index, int mode) {
        this.mode = mode;
        this.activity = proxyPremiumAct;
        this.index = index;
    }

    // mode 0 clears the proxy, mode 1 shows the connected dialog if the activity is alive, other modes show it
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProxyResultCallback clearCallback = new ProxyResultCallback(activity, index, 2);
                try {
                    // With PROXY_OVERRIDE support, the result arrives later on
                    // ProxyExecutorHolder.EXECUTOR through DelayedProxyTask, which reports 1;
                    // without it, WebkitProxy resets the proxy and success is reported right away.
                    if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                        ProxyController.getInstance().clearProxyOverride(ProxyExecutorHolder.EXECUTOR, new DelayedProxyTask(clearCallback, 1));
                    } else {
                        WebkitProxy.resetProxy(S4Class.class.getName(), activity.getApplicationContext());
                        clearCallback.handleProxyResult(1);
                    }
                    return;
                } catch (Exception e) {
                    clearCallback.handleProxyResult(0);
                    return;
                }
            case 1:
                // This runs after the 1900 ms delay set by ProxyResultCallback, so the activity
                // may have started finishing in the meantime.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new ProxyUiTask(activity, index, 2));
                    break;
                }
                break;
            default:
                // This is the progress dialog that ProxyResultCallback shows while connecting.
                Dialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                ProxyPremiumModel proxyPremiumModel = activity.proxyList.get(index);
                activity.loadingDialog = new Dialog(activity);
                // Must be requested before setContentView.
                activity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.loadingDialog.setCancelable(false);
                activity.loadingDialog.setCanceledOnTouchOutside(false);
                activity.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.loadingDialog.setContentView(R.layout.proxy_connect_view);
                Button button = activity.loadingDialog.findViewById(R.id.btnOk);
                TextView textView = activity.loadingDialog.findViewById(R.id.txtTitle2);
                // For example, a model whose getpCnt returns "Canada" gives "Location - Canada".
                StringBuilder locationText = new StringBuilder("Location - ");
                locationText.append(proxyPremiumModel.getpCnt());
                textView.setText(locationText.toString());
                button.setOnClickListener(new TryFreeClickListener(activity, proxyPremiumModel, 3));
                activity.loadingDialog.show();
                // The layout is set after show so that the dialog fills the whole screen.
                activity.loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Refreshes the list after ProxyResultCallback has updated the isSet flags.
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
