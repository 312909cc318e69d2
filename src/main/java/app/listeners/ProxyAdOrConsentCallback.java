package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;

import com.google.android.exoplayer2.util.d;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentDismissListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import java.util.Objects;

/**
 * One class serves two callback interfaces. first and second hold the captured arguments, and
 * each callback casts them to the types it needs; wrong types throw ClassCastException.
 */
public final class a implements AdsListnerInterface, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public a(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAdstatus(int status) {
        // The status argument is ignored. The work is posted to the UI thread with first and
        // second.
        ProxyPremiumAct proxyPremiumAct = (ProxyPremiumAct) this.first;
        ProxyPremiumModel proxyPremiumModel = (ProxyPremiumModel) this.second;
        int position = ProxyPremiumAct.DEFAULT_POSITION;
        Objects.requireNonNull(proxyPremiumAct);
        proxyPremiumAct.runOnUiThread(new d(proxyPremiumAct, proxyPremiumModel, 6));
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // first must be an Activity, because the consent form is shown from one.
        Activity activity = (Activity) this.first;
        // Wrapping second makes dismissing the form reach the gathering-complete listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener((ADSDKConsentManager.OnConsentGatheringCompleteListener) this.second));
    }
}
