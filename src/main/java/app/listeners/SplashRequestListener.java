/*
 * Lets the splash activity receive both its startup network request callbacks and the
 * consent-gathering result. Consent completion records the time, marks consent as done, starts ads
 * when they may be requested, and resumes whichever step was pending. A response is parsed with
 * Gson; code 1 passes the model on, while other codes, network errors and parse failures all go to
 * handleInitializationError with a kind flag and a message.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.ump.FormError;
import com.google.gson.Gson;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActAppSplash;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ModelSplashInitilization;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import java.util.Objects;

public final class SplashRequestListener implements Response.Listener, ADSDKConsentManager.OnConsentGatheringCompleteListener, Response.ErrorListener {
    public final ActAppSplash activity;

    public SplashRequestListener(ActAppSplash activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentGatheringComplete(FormError formError) {
        ActAppSplash splash = this.activity;
        Objects.requireNonNull(splash);
        splash.consentTime = System.currentTimeMillis();
        splash.consentCompleted = true;
        if (splash.consentInformation.canRequestAds()) {
            splash.initializeAds();
        }

        int pendingStep = splash.pendingStep;
        // Only pendingStep 1 or 2 resumes a step. Any other value, such as 0, runs nothing further
        // here.
        if (pendingStep == 1) {
            splash.continueStepOne();
        } else if (pendingStep == 2) {
            splash.continueStepTwo();
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ActAppSplash splash = this.activity;
        Objects.requireNonNull(splash);
        // Each fallback tag marks where an empty message came from: empty-t for network errors,
        // empty-a for server replies, empty-e for parse failures.
        String message = "empty-t";
        if (error.getMessage() != null) {
            message = error.getMessage();
        }

        splash.handleInitializationError(0, message);
    }

    @Override
    public final void onResponse(Object response) {
        ActAppSplash splash = this.activity;
        // The cast is outside the try, so a response that is not a String throws here instead of
        // reaching handleInitializationError.
        String json = (String) response;
        Objects.requireNonNull(splash);

        try {
            // A null or empty body makes fromJson return null. getCode then throws a
            // NullPointerException, which the catch below reports as kind 0.
            ModelSplashInitilization initialization = new Gson().fromJson(json, ModelSplashInitilization.class);
            if (initialization.getCode() == 1) {
                splash.handleInitialization(initialization);
            } else {
                String message = "empty-a";
                if (initialization.getMsg() != null) {
                    message = initialization.getMsg();
                }

                // Kind 1 is used only for a well-formed reply whose code is not 1. Network and
                // parse failures use kind 0.
                splash.handleInitializationError(1, message);
            }
        } catch (Exception parseError) {
            String message = "empty-e";
            if (parseError.getMessage() != null) {
                message = parseError.getMessage();
            }

            splash.handleInitializationError(0, message);
        }


    }
}
