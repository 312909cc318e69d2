/*
 * Wraps Google's User Messaging Platform consent information in a lazily created shared instance.
 * gatherConsent requests a consent info update, handing the activity and listener to the success
 * callback and the listener to the failure callback. Afterwards callers can ask canRequestAds or
 * isPrivacyOptionsRequired and show the privacy options form.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.app.Activity;
import android.content.Context;

import app.listeners.ProxyAdOrConsentCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ADSDKConsentManager {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    public static ADSDKConsentManager instance;
    public final ConsentInformation consentInformation;


    /**
     * Called with the FormError from whichever consent callback finishes the gathering.
     */
    public interface OnConsentGatheringCompleteListener {
        void onConsentGatheringComplete(FormError formError);
    }


    public ADSDKConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }


    public static ADSDKConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ADSDKConsentManager(context);
        }
        return instance;
    }


    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {

        // Default parameters: no debug geography or under-age tag is set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        // The third argument handles a successful info update and the fourth handles a failed one;
        // both end by reaching the listener.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ProxyAdOrConsentCallback(activity, listener),
                new app.ui.callbacks.ActionCallback(listener,19)
        );
    }


    /**
     * Reads the consent state UMP holds, which can come from an earlier session before this
     * session's update returns.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }


    /**
     * Only REQUIRED gives true; NOT_REQUIRED and UNKNOWN, the value before any info update, give
     * false.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }




}
