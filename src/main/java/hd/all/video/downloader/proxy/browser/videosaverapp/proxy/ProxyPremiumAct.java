/*
 * Screen of proxy servers, opened by the dashboard for a result (request 7011). The list is read
 * from the data_proxy file, where the last connect or disconnect left it with its isSet marks, or
 * else asked from the backend (sfourapp/getsappproxy). A tap on the connected server disconnects
 * it after an interstitial; a tap on another server connects it, at once for a premium member and
 * otherwise after a rewarded ad. Connecting sets the WebView's proxy, through ProxyController where
 * PROXY_OVERRIDE is supported and through WebkitProxy otherwise. The result extras prx_dt (the
 * server), issucc ("yes"/"no") and connecttype (1 connect, 0 disconnect) go back to the dashboard.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import app.listeners.ProxyAdOrConsentCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import app.ui.callbacks.ActionCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;

import executor.ProxyExecutorHolder;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.RetrofitLinkData;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import info.guardianproject.netcipher.webkit.WebkitProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProxyPremiumAct extends AppCompatActivity {
    /**
     * Shared by reference with the adapter; written whole to data_proxy after a connect or
     * disconnect.
     */
    public final List<ProxyPremiumModel> proxyList = new ArrayList<>();
    public ProxyPremiumAdapter adapter;
    public ProgressDialog progressDialog;
    public Dialog loadingDialog;
    public Dialog waitDialog;
    public SharedPreferences prefs;
    public RewardedAd rewardedAd;
    public boolean rewardEarned;
    public boolean adLoading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String langCode = prefs.getString("app_language", "");
        if (!langCode.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.act_proxy_premium);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.proxy_servers));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProxyPremiumAdapter(this, proxyList, new ActionCallback(this, 0));
        recyclerView.setAdapter(adapter);
        try (InputStream in = openFileInput("data_proxy")) {
            proxyList.addAll(Arrays.asList(new Gson().fromJson(Okio.buffer(Okio.source(in)).readUtf8(), ProxyPremiumModel[].class)));
        } catch (Exception e) {
            // No saved list yet: it comes from the backend.
        }
        if (!proxyList.isEmpty()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        ApiCallingInst.getRetrofitInstance().create(RetrofitLinkData.class).fetchProxyList(UtilsClass.getAuthKey("1" + currentTime), Locale.getDefault().getCountry(), currentTime, "1").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    proxyList.addAll(Arrays.asList(new Gson().fromJson(response.body(), ProxyPremiumModel[].class)));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    UtilsClass.showToastMsg(getResources().getString(R.string.no_internet), ProxyPremiumAct.this, false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UtilsClass.showToastMsg(getResources().getString(R.string.no_internet), ProxyPremiumAct.this, false);
            }
        });
    }

    /**
     * A tap on the connected server disconnects it after an interstitial. Another server is
     * connected after DisplayAd, which shows no ad to a premium member; anyone else is first offered
     * a rewarded ad.
     */
    public static void handleItemClick(ProxyPremiumAct act, int pos, ProxyPremiumModel data) {
        if (data.getIsSet() == 1) {
            S4Class.getInstance().DisplayAd(act, false, "proxy_disconnect_click", new ProxyResultCallback(act, pos, 0));
        } else if (act.prefs.getInt("is_pro_mem_subscription", 0) == 1) {
            S4Class.getInstance().DisplayAd(act, false, "proxy_connect_click", new ProxyAdOrConsentCallback(act, data));
        } else {
            Dialog dialog = new Dialog(act);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_proxy_reward);
            ((TextView) dialog.findViewById(R.id.txtProxyCountry)).setText(data.getpCnt());
            dialog.findViewById(R.id.btnWatchAd).setOnClickListener(new RewardAdClickListener(act, pos, dialog));
            dialog.show();
        }
    }

    /**
     * Sets the WebView's proxy to the server at pos and reports the outcome to
     * ProxyResultCallback mode 1.
     */
    public void connectProxy(int pos) {
        ProxyPremiumModel model = proxyList.get(pos);
        ProxyResultCallback callback = new ProxyResultCallback(this, pos, 1);
        try {
            if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                ProxyConfig config = new ProxyConfig.Builder().addProxyRule(model.getpIp() + ":" + model.getpPt()).build();
                ProxyController.getInstance().setProxyOverride(config, ProxyExecutorHolder.EXECUTOR, new DelayedProxyTask(callback, 0));
            } else {
                callback.handleProxyResult(WebkitProxy.setProxy(S4Class.class.getName(), getApplicationContext(), null, model.getpIp(), model.getpPt()) ? 1 : 0);
            }
        } catch (Exception e) {
            callback.handleProxyResult(0);
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
