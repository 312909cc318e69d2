package app.listeners;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentDismissListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import java.util.Objects;

/**
 * One class serves two callbacks: the proxy screen's ad (first the screen, second the tapped
 * server) and the consent info update (first the activity, second the gathering-complete
 * listener). Each callback casts them to the types it needs; wrong types throw ClassCastException.
 */
public final class ProxyAdOrConsentCallback implements AdsListnerInterface, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object first;
    public final Object second;

    public ProxyAdOrConsentCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAdstatus(int status) {
        // The status argument is ignored. The work is posted to the UI thread with first and
        // second.
        ProxyPremiumAct proxyPremiumAct = (ProxyPremiumAct) this.first;
        ProxyPremiumModel proxyPremiumModel = (ProxyPremiumModel) this.second;
        Objects.requireNonNull(proxyPremiumAct);
        proxyPremiumAct.runOnUiThread(new AdStepRunnable(proxyPremiumAct, proxyPremiumModel, 6));
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // first must be an Activity, because the consent form is shown from one.
        Activity activity = (Activity) this.first;
        // Wrapping second makes dismissing the form reach the gathering-complete listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener((ADSDKConsentManager.OnConsentGatheringCompleteListener) this.second));
    }
}
