/*
 * Central Application class that holds the app's process-wide ad state and analytics helpers.
 * DisplayAd decides, from counters and timings stored in SharedPreferences, whether an
 * interstitial is shown, skipped or loaded behind a full-screen loading dialog, and reports each
 * outcome to the caller as a numeric status. AppOpenAdManager loads and shows app open ads, and
 * onStart shows one each time the process returns to the foreground. The static lastAdShownTime,
 * adShowCount and isAdShowing fields are shared by the interstitial path, the app open path and
 * the nested callback classes, so a change to one path shifts the timing of the other. onCreate
 * must run first, because it sets instance, prefs, consentManager and appOpenAdManager, which the
 * other methods read.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.appevents.AppEventsLogger;
import app.analytics.EventParams;
import app.listeners.AdStepRunnable;
import app.listeners.MobileAdsInitRunnable;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.SimpleDownloadTaskExecutor;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ActAppSplash;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.AdsListnerInterface;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ExitScreenAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MainDashBoardActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.WelcomeFlowAppAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.NativeAdsPool;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.PumpConnection;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class S4Class extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public static S4Class instance;

    /**
     * Executor handed to the download manager; it reports 2 as its maximum download number, plus a
     * fixed name and tag.
     */
    public DownloadTaskExecutor downloadExecutor = new SimpleDownloadTaskExecutor() {
        @Override
        public int getMaxDownloadNumber() {
            return 2;
        }

        @Override
        public String getName() {
            return "DownloadDispatcher";
        }

        @Override
        public String getTag() {
            return "videoApp";
        }
    };
    public static String[] videoUrlPatterns;
    public static List<String> restrictedHosts;

    /**
     * Updated from onActivityStarted while no app open ad is showing; onStart uses it as the
     * activity to show the app open ad over.
     */
    public Activity currentActivity;

    public AppOpenAdManager appOpenAdManager;
    /**
     * Created in onCreate; several methods still recreate it from the default preferences when
     * null, so they can run if called before onCreate.
     */
    public SharedPreferences prefs;
    public static boolean adBlockListUpdated = false;

    // The licence check runs only while this is true; billing decides the result.
    public static boolean purchaseCheckEnabled = true;
    public static boolean exitRatingShown = false;
    public static boolean billingUnavailable = false;
    /**
     * Wall-clock millis of the last dismissed ad; 0 means none yet, which makes DisplayAd skip its
     * time-based checks.
     */
    public static long lastAdShownTime = 0;
    /**
     * Running ad counter; DisplayAd shows an interstitial only when it is a multiple of
     * pref_count_cnt_adv, and countManager and the app open callback move it forward.
     */
    public static long adShowCount = 0;
    /**
     * True while a full-screen interstitial is on screen; onStart reads it so an app open ad is
     * not stacked on top of one.
     */
    public static boolean isAdShowing = false;
    /**
     * mainInterstitialAd holds a preloaded ad that is shown without a new request;
     * secondInterstitialAd receives the ad requested by DisplayAd while its loading dialog is up.
     */
    public InterstitialAd mainInterstitialAd, secondInterstitialAd;
    /**
     * Kept as a field so dismissLoadingDialog can close the dialog from any later callback.
     */
    public Dialog loadingDialog;
    public Handler handler;

    public ADSDKConsentManager consentManager;
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger facebookLogger;
    /**
     * MultiDex.install must run here, after super.attachBaseContext, so secondary dex files are
     * available before onCreate runs.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static S4Class getInstance() {
        return instance;
    }

    public DelayedAdTask delayedTask;

    /**
     * Acts as an in-flight flag for interstitial requests: cleared when a request starts and set
     * again in both load callbacks, so only one request runs at a time.
     */
    public boolean canLoadMainAd = true;
    /**
     * Millis of the last failed interstitial load, reset to 0 on success; loadMainInterstitial
     * waits ad_load_ad_interval seconds after it.
     */
    public long lastAdFailTime = 0;

    public boolean secondAdLoading = false;
    public long secondAdRequestTime = 0;
    public boolean secondAdFailed = false;
    public NativeAdsPool nativeAdsPool;

    // Loads the main interstitial unless one is loaded or loading, or the last failure is too recent
    public static void loadMainInterstitial(S4Class app, AppCompatActivity activity) {
        // Nothing is requested without ad consent; the method returns silently in that case.
        if (app.consentManager.canRequestAds()) {
            boolean intervalPassed = true;
            // Example: with the default 15 s interval and a failure 10 s ago, intervalPassed turns
            // false and no request is made; toSeconds truncates, so 14.9 s counts as 14.
            if (app.lastAdFailTime != 0) {
                int ad_load_ad_interval = app.prefs.getInt("ad_load_ad_interval", 15);
                if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - app.lastAdFailTime) < ad_load_ad_interval) {
                    intervalPassed = false;
                }
            }
            if (app.mainInterstitialAd == null && app.canLoadMainAd && intervalPassed) {
                // Cleared before the asynchronous load so a second call made before the callback
                // returns sees the request as in flight.
                app.canLoadMainAd = false;
                InterstitialAd.load(activity, app.prefs.getString("main_ad_app", ""), new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                app.lastAdFailTime = System.currentTimeMillis();
                                app.canLoadMainAd = true;
                                app.mainInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                app.canLoadMainAd = true;
                                app.mainInterstitialAd = interstitialAd;
                                app.lastAdFailTime = 0;
                            }
                        });
            }
        }
    }

    /**
     * Returns false until onCreate has created the manager, otherwise whether a loaded, unexpired
     * app open ad is held.
     */
    public boolean CheckAdAvailable() {
        if (appOpenAdManager == null) return false;

        return appOpenAdManager.isAdAvailable();

    }



    /**
     * Status codes sent to adStatusListener: 904 when the activity is null or finishing or ads
     * cannot be requested, 902 for subscribed users or when a request is already in flight, 905
     * when the frequency rules skip the ad, 901 after dismissal or when no ad is ready with zero
     * delay, and 903 when showing fails. With loadAd true every frequency rule is bypassed and the
     * method goes straight to showing or loading.
     */
    public void DisplayAd(AppCompatActivity hostActivity, boolean loadAd, String fromAcName, AdsListnerInterface adStatusListener) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            if (adStatusListener != null) {
                adStatusListener.onAdstatus(904);
            }
            return;
        }

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        }

        // Remote-tunable limits with their defaults: a 20 s minimum gap, a time window (0 turns
        // the count rule off) and a count step of 3.
        int pref_ad_times = prefs.getInt("pref_ad_times", 20);
        int pref_count_time_adv = prefs.getInt("pref_count_time_adv", 0);
        int pref_count_cnt_adv = prefs.getInt("pref_count_cnt_adv", 3);
        int subscr = prefs.getInt("is_pro_mem_subscription", 0);

        // Subscribers get 902 and no ad, before any counter is touched.
        if (subscr == 1) {
            if (adStatusListener != null) {
                adStatusListener.onAdstatus(902);
            }
            return; // Skip ad display for subscribed users
        }

        if (!loadAd) {
            // Count rule: an ad is shown only when adShowCount is a multiple of
            // pref_count_cnt_adv, and each skipped call moves the count forward by one;
            // pref_count_cnt_adv must not be 0, or the modulo throws ArithmeticException.
            if (pref_count_time_adv != 0) {
                if (lastAdShownTime != 0) {
                    long elapsedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastAdShownTime);
                    // Once the window has passed, the count is forced to pref_count_cnt_adv so the
                    // ad shows at once. Example with step 3: count 1 gives 905 and becomes 2, then
                    // 905 and 3, then the ad shows, unless the window expires first.
                    if (elapsedTimeInSeconds > pref_count_time_adv) {
                        adShowCount = pref_count_cnt_adv;
                    } else if (adShowCount % pref_count_cnt_adv != 0) {
                        adShowCount++;
                        if (adStatusListener != null) {
                            adStatusListener.onAdstatus(905);
                        }
                        return;
                    }
                } else if (adShowCount % pref_count_cnt_adv != 0) {
                    // With no ad shown yet, the same count rule applies without any time window.
                    adShowCount++;
                    if (adStatusListener != null) {
                        adStatusListener.onAdstatus(905);
                    }
                    return;
                }
            } else if (lastAdShownTime != 0) {
                // Time rule, used when pref_count_time_adv is 0: example, an ad dismissed 12 s ago
                // against the default 20 s gives 905 and bumps the count.
                long elapsedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastAdShownTime);
                if (elapsedTimeInSeconds < pref_ad_times) {
                    adShowCount++;
                    if (adStatusListener != null) {
                        adStatusListener.onAdstatus(905);
                    }
                    return;
                }
            }
        }

        // Delay in millis before a ready ad is shown behind the loading dialog; 0 means show
        // immediately with no dialog.
        int loading_time = prefs.getInt("pref_delay_loading_for_ads", 1500);
        if (loading_time == 0) {
            if (mainInterstitialAd != null) {
                // Each paid event of this ad is logged to Firebase as an interstitial impression.
                mainInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        S4Class.getInstance().firebaseAdImpressEvent(adValue,"interstitial");
                    }
                });
                mainInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        prefs.getInt("login_status", 0);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal records the time and bumps the count, which feeds the
                        // frequency rules of the next call, then drops the used ad and preloads
                        // the next one.
                        isAdShowing = false;
                        lastAdShownTime = System.currentTimeMillis();
                        adShowCount = adShowCount + 1;
                        mainInterstitialAd = null;
                        PreLoadInterAd(hostActivity);

                        if (adStatusListener != null) {
                            adStatusListener.onAdstatus(901);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        isAdShowing = false;
                        mainInterstitialAd = null;
                        PreLoadInterAd(hostActivity);

                        if (adStatusListener != null) {
                            adStatusListener.onAdstatus(903);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isAdShowing = true;
                        prefs.getInt("login_status", 0);
                    }
                });
                // Shown directly over the host activity; the result arrives only through the
                // callbacks above.
                mainInterstitialAd.show(hostActivity);
            } else {
                // No ready ad: the caller is told 901 at once and a preload starts for the next
                // call.
                PreLoadInterAd(hostActivity);
                if (adStatusListener != null) {
                    adStatusListener.onAdstatus(901);
                }
            }
        } else {
            // Ensure activity is still valid
            if (hostActivity.isFinishing()) {
                if (adStatusListener != null) {
                    adStatusListener.onAdstatus(904);
                }
                return;
            }

            // Inflated through the application context into a dialog owned by the host activity;
            // it cannot be cancelled, so it stays up until dismissLoadingDialog runs.
            loadingDialog = new Dialog(hostActivity);
            loadingDialog.setContentView(LayoutInflater.from(S4Class.this).inflate(R.layout.ad_loading_view, null));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Translucent black backdrop behind the loading view.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A6000000")));
            loadingDialog.show();
            // Applied after show() so the full-screen size takes effect on the window the dialog
            // has just created.
            loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            if (mainInterstitialAd != null) {
                // A local Handler is used here, while the request path below keeps its Handler in
                // the handler field.
                Handler handler = new Handler();
                // A ready ad is handed to DelayedAdTask with mode 0 after the configured delay,
                // default 1500 ms.
                handler.postDelayed(new DelayedAdTask(this, hostActivity, adStatusListener, 0), loading_time);
            } else {
                // Without consent the dialog is closed and 904 reported before any request is
                // made.
                if (!hostActivity.isFinishing() && !consentManager.canRequestAds()) {
                    dismissLoadingDialog();
                    PreLoadInterAd(hostActivity);
                    if (adStatusListener != null) {
                        adStatusListener.onAdstatus(904);
                    }
                    return;
                }

                if (canLoadMainAd) {
                    // Check again activity state before loading ad
                    if (hostActivity.isFinishing()) {
                        if (adStatusListener != null) {
                            adStatusListener.onAdstatus(904);
                        }
                        return;
                    }

                    // The second-ad fields are reset before the request, so they reflect only this
                    // request; the callbacks below set secondInterstitialAd or secondAdFailed.
                    secondInterstitialAd = null;
                    canLoadMainAd = false;
                    handler = new Handler();
                    secondAdRequestTime = System.currentTimeMillis();
                    secondAdFailed = false;
                    secondAdLoading = false;

                    // The ad unit id comes from the main_ad_app preference, with an empty default.
                    InterstitialAd.load(hostActivity, prefs.getString("main_ad_app", ""), new AdRequest.Builder().build(),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    lastAdFailTime = System.currentTimeMillis();
                                    canLoadMainAd = true;
                                    secondAdFailed = true;
                                    secondInterstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    canLoadMainAd = true;
                                    secondInterstitialAd = interstitialAd;
                                    secondAdFailed = false;
                                    lastAdFailTime = 0;
                                }
                            });

                    // The task is posted with mode 1 after 1 ms; it is kept in delayedTask while
                    // the load above runs.
                    delayedTask = new DelayedAdTask(this, hostActivity, adStatusListener, 1);
                    handler.postDelayed(delayedTask, 1);
                } else {
                    // A request is already running, so the dialog is closed and 902 reported
                    // instead of waiting.
                    dismissLoadingDialog();
                    PreLoadInterAd(hostActivity);
                    if (adStatusListener != null) {
                        adStatusListener.onAdstatus(902);
                    }
                }
            }
        }
    }

    /**
     * dismiss can throw when the host activity's window is gone; the exception is printed and
     * swallowed so callers can call this at any time.
     */
    public final void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null or finishing activities and subscribers, then passes this application, the
     * activity and the value 5 to AdStepRunnable on the activity's UI thread.
     */
    public void PreLoadInterAd(AppCompatActivity hostActivity) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
        }
        int subscr = prefs.getInt("is_pro_mem_subscription", 0);
        if (subscr == 1) {
            return; // Skip preloading for subscribed users
        }
        hostActivity.runOnUiThread(new AdStepRunnable(this, hostActivity, 5));
    }

    /**
     * Advances adShowCount by one unless it is 0 or already a multiple of pref_count_cnt_adv, and
     * only when pref_count_cnt_manage is 1. Example with step 3: count 4 becomes 5, count 3 stays
     * 3.
     */
    public void countManager() {
        if (adShowCount != 0) {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
            }
            int pref_count_cnt_manage = prefs.getInt("pref_count_cnt_manage", 0);
            if (pref_count_cnt_manage == 1) {
                int pref_count_cnt_adv = prefs.getInt("pref_count_cnt_adv", 3);
                if (adShowCount % pref_count_cnt_adv != 0) {
                    adShowCount = adShowCount + 1;
                }
            }
        }
    }

    /**
     * Callback of AppOpenAdManager.showAd; the paths there pass 1 after a dismissed ad and 0
     * otherwise.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete(int responsecode);
    }

    /**
     * Inner class, so it reads the outer prefs and consentManager and updates the shared static ad
     * counters.
     */
    public class AppOpenAdManager {
        /**
         * Holds at most one loaded ad; it is set to null once shown or failed, so each ad is shown
         * once.
         */
        public AppOpenAd appOpenAd = null;
        /**
         * Set before AppOpenAd.load and cleared in both callbacks, so overlapping loads are
         * refused.
         */
        public boolean isLoading = false;
        /**
         * Also read by onActivityStarted and onStart to ignore the ad's own activity and to avoid
         * a second show.
         */
        public boolean isShowing = false;
        public long loadTimeMillis = 0L;

        // an ad is available if one is loaded and has not expired
        public boolean isAdAvailable() {
            boolean available;
            // Both conditions are needed: loadTimeMillis starts at 0, but appOpenAd is then null,
            // so nothing counts as available before the first load.
            if (appOpenAd != null && this.wasAdLoadedWithinAllotedTime()) {
                available = true;
            } else {
                available = false;
            }

            return available;
        }

        // checks if the Ad was loaded within the last 4 hours
        private boolean wasAdLoadedWithinAllotedTime() {
            Date date = new Date();
            // 14400000 ms is 4 × 60 × 60 × 1000.
            return date.getTime() - this.loadTimeMillis < 14400000L;
        }

        // Loads an app open ad unless ads can't be requested, one is loading or available,
        // or the user is subscribed
        public void loadAd() {
            // Checked first, so without consent no state changes at all.
            if (!consentManager.canRequestAds()) {
                return;
            }
            // Do not load ad if there is an unused ad or one is already loading.
            if (!this.isLoading && !this.isAdAvailable()) {
                // The subscription flag is read only when a load is actually needed; subscribers
                // never start a request.
                if (prefs==null){
                    prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
                }
                int subscr = prefs.getInt("is_pro_mem_subscription",0);

                if (subscr == 0){
                    this.isLoading = true;
                    AdRequest request = new AdRequest.Builder().build();
                    // Loaded with the application context, not an activity, under the
                    // app_open_ad_app unit id.
                    AppOpenAd.load(S4Class.getInstance(),
                            prefs.getString("app_open_ad_app", ""),
                            request,
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    isLoading = false;
                                }

                                @Override
                                public void onAdLoaded(AppOpenAd ad) {
                                    appOpenAd = ad;
                                    isLoading = false;
                                    // Load time starts the expiry window checked by isAdAvailable.
                                    loadTimeMillis = (new Date()).getTime();
                                }
                            });
                }
            }
        }

        // Shows the app open ad if the user is not subscribed and an ad is available,
        // otherwise reports completion and starts loading one.
        public final void showAd(Activity activity, OnShowAdCompleteListener completeListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) return;

            // Subscribers and the case of no available ad both report 0 at once, so callers are
            // never left waiting.
            if (prefs==null){
                prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
            }

            int subscr = prefs.getInt("is_pro_mem_subscription",0);

            if (subscr==1){
                completeListener.onShowAdComplete(0);
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                completeListener.onShowAdComplete(0);
                loadAd();
                return;
            }
            // Each paid event is logged to Firebase as an app open impression.
            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    S4Class.getInstance().firebaseAdImpressEvent(adValue,"appopen");
                }
            });
            FullScreenContentCallback callback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;
                            if (prefs == null) {
                                prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
                            }
// Check if the feature is enabled
                            int allowAppOpenIncrease = prefs.getInt("allow_app_open_increase", 0);

                            // When allow_app_open_increase is 1 and the count is on a multiple of
                            // pref_count_cnt_adv, the app open ad uses up that interstitial slot:
                            // for example with step 3, count 3 becomes 4 and the time is stamped,
                            // so the next counted DisplayAd call returns 905.
                            if (allowAppOpenIncrease == 1) {
                                // Get configuration values
                                int pref_count_cnt_adv = prefs.getInt("pref_count_cnt_adv", 3);

                                if (adShowCount % pref_count_cnt_adv == 0) {
                                    lastAdShownTime = System.currentTimeMillis();
                                    adShowCount = adShowCount + 1;
                                }
                            }
                            // If feature is not enabled, count remains unchanged

                            completeListener.onShowAdComplete(1);
                            // A new ad is requested right after dismissal so one is ready for the
                            // next foreground.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowing = false;
                            completeListener.onShowAdComplete(0);
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(callback);
            // Set before show() so a second showAd call that arrives before
            // onAdShowedFullScreenContent returns early.
            isShowing = true;
            appOpenAd.show(activity);
        }
    }
    /**
     * Runs once per process before any activity; the order of steps matters because later steps
     * and other methods depend on instance, prefs and consentManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, since getInstance() is used by prefs, the ad callbacks and the helper
        // runnables.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // The static ad state is reset on each process start so counters do not carry over into a
        // new onCreate.
        exitRatingShown = false;
        adBlockListUpdated = false;
        lastAdShownTime = 0;
        adShowCount = 0;
        isAdShowing = false;
        canLoadMainAd = true; // App start pe loading allow kar do
        prefs = PreferenceManager.getDefaultSharedPreferences(instance);

        // Firebase is initialised before FirebaseAnalytics.getInstance is called on the next line.
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Google Mobile Ads SDK के कॉन्फ़िगरेशन के लिए consent pehle se chali aa rahi hai Initialize करें
        consentManager = ADSDKConsentManager.getInstance(this);

        // The ads SDK is started on a background thread by MobileAdsInitRunnable, and only when
        // consent allows requests.
        if (consentManager.canRequestAds()) {
            Thread adsInitThread = new Thread(new MobileAdsInitRunnable(this));
            adsInitThread.start();
        }

        // The process lifecycle delivers onStart each time the app as a whole comes to the
        // foreground, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Created after registering the observer; onStart checks for null.
        appOpenAdManager = new AppOpenAdManager();

        // init Resource Downloader
         Pump.newConfigBuilder()
                .setDownloadConnectionFactory(new PumpConnection.Factory(new OkHttpClient()))
                .build();
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Nothing runs until an activity has started and been stored in currentActivity.
        DefaultLifecycleObserver.super.onStart(owner);
        int subscr = 0;

        if (appOpenAdManager != null && currentActivity != null) {

                subscr = prefs.getInt("is_pro_mem_subscription",0);

                int appopn = prefs.getInt("home_pg_appopen_show",0);

                // home_pg_appopen_show set to 1 allows the app open ad over MainDashBoardActivity;
                // the else branch adds that activity to the excluded ones. The splash, exit and
                // welcome screens, subscribers and a showing interstitial are excluded in both
                // branches.
                if (appopn==1){

                    // Show the ad if one isn't already showing.
                    if (!(subscr==1 || currentActivity instanceof ActAppSplash || currentActivity instanceof ExitScreenAct
                            || currentActivity instanceof WelcomeFlowAppAct || isAdShowing)) {

                        appOpenAdManager.showAd(currentActivity, new OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete(int responsecode) {

                            }
                        });
                        return;
                    }

                    // If the ad was not shown, a new one is loaded only when nothing is showing
                    // and none is available, so the next foreground can use it.
                    if (appOpenAdManager.isShowing) {
                        return;
                    }

                    if (!appOpenAdManager.isAdAvailable()) {
                        appOpenAdManager.loadAd();
                    }

                }else{

                    // Show the ad if one isn't already showing.
                    if (!(subscr==1 || currentActivity instanceof ActAppSplash || currentActivity instanceof ExitScreenAct
                            || currentActivity instanceof MainDashBoardActivity || currentActivity instanceof WelcomeFlowAppAct || isAdShowing)) {

                        // The completion listener is empty because the foreground flow does not
                        // wait for the ad.
                        appOpenAdManager.showAd(currentActivity, new OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete(int responsecode) {

                            }
                        });
                        return;
                    }

                    if (appOpenAdManager.isShowing) {
                        return;
                    }

                    if (!appOpenAdManager.isAdAvailable()) {
                        appOpenAdManager.loadAd();
                    }

                }

        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Kept current on every start so onStart shows the app open ad over the activity the user
     * sees.
     */
    public void onActivityStarted(Activity activity) {

        // An ad activity is started when an ad is showing, which could be AdActivity class from Google
        // SDK or another activity class implemented by a third party mediation partner. Updating the
        // currentActivity only when an ad is not showing.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }

    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * Entry point for screens to show the app open ad; appOpenAdManager must already exist, which
     * onCreate ensures.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener completeListener) {
        appOpenAdManager.showAd(activity, completeListener);
    }

    /**
     * Lazily recreated if onCreate has not yet set it.
     */
    public FirebaseAnalytics getFirebaseAnalytics(){
        if (firebaseAnalytics==null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    /**
     * revenue is in micros; BigDecimal.valueOf(long) has scale 0 and divide keeps that scale, so
     * the result is rounded HALF_UP to a whole unit: 4,990,000 becomes 5 and 1,499,999 becomes 1.
     * Zero or negative revenue is sent as 100.
     */
    public void fbPurchaseSend(String currency, long revenue, String eventname) {
        if (facebookLogger==null) facebookLogger = AppEventsLogger.newLogger(S4Class.this);

        try{
            facebookLogger.logEvent(eventname);
            BigDecimal _revenue;
            if (revenue>0) {
                _revenue = BigDecimal.valueOf(revenue).divide(BigDecimal.valueOf(1000000), RoundingMode.HALF_UP);
            } else {
                _revenue = BigDecimal.valueOf(100);
            }
            // An unknown currency code makes Currency.getInstance throw IllegalArgumentException;
            // the catch below then prints it, so the plain event is logged but the purchase is
            // not.
            Currency _currency = (currency == null || currency.isEmpty()) ? null : Currency.getInstance(currency);
            if (currency == null || currency.isEmpty() || _currency==null) {
                _currency = Currency.getInstance("USD");
            }
            facebookLogger.logPurchase(_revenue,_currency);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both overloads log through getFirebaseAnalytics so they work even if firebaseAnalytics is
     * still null.
     */
    public void firebaseCommonEvent(String event){
        getFirebaseAnalytics().logEvent(event, null);
    }
    public void firebaseCommonEvent(String event, Bundle params){
        getFirebaseAnalytics().logEvent(event, params);
    }
    /**
     * Prices are sent as strings under the purchase event name.
     */
    public void firebasePurchaseEvent(String order_id, String order_price, String title){
        Bundle params = new Bundle();
        params.putString("order_id",order_id);
        params.putString("order_price",order_price);
        params.putString("title",title);
        getFirebaseAnalytics().logEvent("purchase", params);
    }

    public void firebaseAdImpressEvent(AdValue adValue,String adFormat){
        // AdMob reports value in micros: for example 2500 micros becomes 0.0025 in the ad's
        // currency.
        double value = adValue.getValueMicros() / 1e6;
        // Prepare the Bundle with parameters
        Bundle params = EventParams.of("ad_platform", "AdMob");
        params.putString("currency", adValue.getCurrencyCode());
        params.putDouble("value", value);
        params.putString("ad_format", adFormat);

        // Log the Firebase event
        getFirebaseAnalytics().logEvent("ad_impression", params);
    }
    /**
     * Built once, on first call, with the preload_native_id preference; a later change to that
     * preference does not reach an existing pool.
     */
    public NativeAdsPool getNativeAdsPool() {
        if (nativeAdsPool == null) {
            nativeAdsPool = new NativeAdsPool();
            if (prefs==null){ prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance()); }
            String nativeId = prefs.getString("preload_native_id", "");
            nativeAdsPool.init(nativeId);
        }
        return nativeAdsPool;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Release native ads when app terminates
        if (nativeAdsPool != null) {
            // Android does not call onTerminate on production devices, so the pool is released
            // here only in emulated processes.
            nativeAdsPool.clearPool();
        }
    }

    /** Reports each paid event of an interstitial to Firebase. */
    static class InterstitialPaidEventListener implements OnPaidEventListener {
        /**
         * Same logging as the listener DisplayAd sets up inline.
         */
        @Override
        public void onPaidEvent(@NonNull AdValue adValue) {
            S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");
        }
    }

    /** Callbacks of the preloaded main interstitial that DelayedAdTask shows. */
    static class MainInterstitialCallback extends FullScreenContentCallback {
        /**
         * The activity is used only to preload the next interstitial once this one ends.
         */
        public final AppCompatActivity activity;
        public final AdsListnerInterface listener;
        public final S4Class app;

        public MainInterstitialCallback(S4Class app, AppCompatActivity appCompatActivity, AdsListnerInterface adsListnerInterface) {
            this.app = app;
            this.activity = appCompatActivity;
            this.listener = adsListnerInterface;
        }

        public void onAdClicked() {
            this.app.prefs.getInt("login_status", 0);
        }

        /**
         * Mirrors the inline callback in DisplayAd: the time is stamped, the count bumped, the ad
         * dropped, the next one preloaded, and 901 reported.
         */
        public void onAdDismissedFullScreenContent() {
            S4Class.isAdShowing = false;
            S4Class.lastAdShownTime = System.currentTimeMillis();
            S4Class.adShowCount = S4Class.adShowCount + 1;
            this.app.mainInterstitialAd = null;
            this.app.PreLoadInterAd(this.activity);
            if (this.listener != null) {
                this.listener.onAdstatus(901);
            }
        }

        /**
         * A failed show leaves the time and count unchanged, so the next DisplayAd call is not
         * held back by this ad.
         */
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            S4Class.isAdShowing = false;
            this.app.mainInterstitialAd = null;
            this.app.PreLoadInterAd(this.activity);
            if (this.listener != null) {
                this.listener.onAdstatus(903);
            }
        }

        /**
         * Marks the interstitial as on screen so onStart does not put an app open ad over it.
         */
        public void onAdShowedFullScreenContent() {
            S4Class.isAdShowing = true;
            this.app.prefs.getInt("login_status", 0);
        }
    }

    /** Callbacks of the second interstitial, the one DisplayAd requests while its loading dialog shows. */
    static class SecondInterstitialCallback extends FullScreenContentCallback {
        /**
         * Same fields as MainInterstitialCallback, but it clears secondInterstitialAd instead of
         * the main ad.
         */
        public final AppCompatActivity activity;
        public final AdsListnerInterface listener;
        public final S4Class app;

        public SecondInterstitialCallback(S4Class appClass, AppCompatActivity appCompatActivity, AdsListnerInterface adsListnerInterface) {
            this.app = appClass;
            this.activity = appCompatActivity;
            this.listener = adsListnerInterface;
        }

        public void onAdClicked() {
            this.app.prefs.getInt("login_status", 0);
        }

        /**
         * Unlike the main callback, both dismissal and failure report 902 to the listener.
         */
        public void onAdDismissedFullScreenContent() {
            S4Class.isAdShowing = false;
            S4Class.lastAdShownTime = System.currentTimeMillis();
            S4Class.adShowCount = S4Class.adShowCount + 1;
            this.app.secondInterstitialAd = null;
            this.app.PreLoadInterAd(this.activity);
            if (this.listener != null) {
                this.listener.onAdstatus(902);
            }
        }

        /**
         * Only dismissal bumps the count and stamps the time; a failed show changes neither.
         */
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            S4Class.isAdShowing = false;
            this.app.secondInterstitialAd = null;
            this.app.PreLoadInterAd(this.activity);
            if (this.listener != null) {
                this.listener.onAdstatus(902);
            }
        }

        public void onAdShowedFullScreenContent() {
            S4Class.isAdShowing = true;
            this.app.prefs.getInt("login_status", 0);
        }
    }
}
