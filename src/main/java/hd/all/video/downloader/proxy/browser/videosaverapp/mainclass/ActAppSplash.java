/*
 * Launcher activity that starts the consent flow and a GET for the app config together.
 * handleInitialization stores the config fields in the default preferences, then either shows the
 * update dialog or continues, while handleInitializationError skips the splash ad. When a config
 * result arrives, it calls continueStepOne or continueStepTwo at once if consentCompleted is
 * already true; otherwise it only records pendingStep. openNextScreen then picks the welcome
 * pager, the premium screen or the dashboard and finishes the splash.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.ExitOrUpdateClickListener;
import app.listeners.SplashRequestListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

/**
 * Launcher screen. It gathers consent and fetches the app config at the same time; the config is
 * stored in the default preferences, a newer app version stops at the update dialog, and then a
 * splash ad may show (start_ad_use 1: the splash interstitial, 2: an app-open ad) before the next
 * screen opens. On the first start the splash waits behind its info panel until the user
 * continues; until a language has been chosen the next screen is the welcome pager.
 */
public class ActAppSplash extends AppCompatActivity {
    public SharedPreferences prefs;
    public ADSDKConsentManager consentInformation;
    public ModelSplashInitilization initialization;
    public View infoLayout;
    public Handler handler;
    public Runnable timerRunnable;
    public InterstitialAd interstitialAd;

    public long consentTime = 0;
    public long startTime = 0;
    public boolean consentCompleted = false;
    public boolean timerStopped = false;
    public boolean adFailedToLoad = false;
    /** 1 resumes step one and 2 step two once consent is gathered; 0 waits for the config. */
    public int pendingStep = 0;
    public String adStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default preferences are opened through the application instance, so every read and
        // write here uses that one file.
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String language = prefs.getString("app_language", "");
        // The locale is applied before setContentView so that the layout inflates in the saved
        // language; an empty value keeps the system language.
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, language);
        }
        setContentView(R.layout.act_app_splash);
        handler = new Handler(Looper.getMainLooper());
        consentInformation = ADSDKConsentManager.getInstance(this);

        infoLayout = findViewById(R.id.infoLayout);
        // The flag is written before the panel shows, so the panel appears only on the first
        // launch even if the user leaves without tapping continue. Startup then waits for the
        // continue button instead of running here.
        if (!prefs.getBoolean("splash_info_shown", false)) {
            prefs.edit().putBoolean("splash_info_shown", true).apply();
            infoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btnContinue).setOnClickListener(new ActionClickListener(this, 0));
        } else {
            infoLayout.setVisibility(View.GONE);
            continueStartup();
        }
    }

    public void continueStartup() {
        startTime = System.currentTimeMillis();
        // Consent and the config request run in parallel, each with its own SplashRequestListener;
        // the Volley request uses one instance as both its success and its error listener.
        consentInformation.gatherConsent(this, new SplashRequestListener(this));
        SplashRequestListener listener = new SplashRequestListener(this);
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET,
                ApiCallingInst.BASE_URL + "sfourapp/getsappconfig", listener, listener));
    }

    public void initializeAds() {
        // The SplashRunnable with code 0 runs on a new background thread rather than the main
        // thread.
        new Thread(new SplashRunnable(this, 0)).start();
    }

    public void handleInitialization(ModelSplashInitilization config) {
        // The config is kept because continueStepOne later reads the splash ad type and id from
        // it.
        initialization = config;
        SharedPreferences.Editor editor = prefs.edit();
        // putString and putInt skip null values, so a field missing from the config leaves the
        // value stored by an earlier launch in place instead of clearing it.
        putString(editor, "app_open_ad_app", config.getAppOpenA());
        putString(editor, "main_ad_app", config.getMainA());
        putString(editor, "native_s_ad_app", config.getNativeSA());
        putString(editor, "banner_s_ad_app", config.getBannerSA());
        putString(editor, "welcome_ad_cl", config.getWelcomeA());
        putInt(editor, "pref_count_cnt_adv", config.getCountCntAdvert());
        putInt(editor, "pref_count_time_adv", config.getCountTimeAdvert());
        putInt(editor, "pref_count_cnt_manage", config.getCountCntManage());
        putInt(editor, "ad_load_ad_interval", config.getDiffFailLoad());
        putInt(editor, "ad_every_time_down_ad", config.getDownAdvertEt());
        putInt(editor, "pref_delay_loading_for_ads", config.getAds_delay_loading_s());
        putInt(editor, "pref_ad_times", config.getAds_wait_showing_s());
        putInt(editor, "allow_app_open_increase", config.getIs_app_open_increase());
        putInt(editor, "home_pg_appopen_show", config.getHome_appopen_show());
        putInt(editor, "is_rating_flow", config.getIs_ratting_flow());
        putString(editor, "plan_per_week", config.getPro_week());
        putString(editor, "preload_native_id", config.getPre_ad_native());
        putString(editor, "ad_exit_native", config.getNative_exit_ad());
        putString(editor, "reward_ad_for_proxy", config.getProxi_reward());
        putString(editor, "country_flag", config.getCountryFlag());
        putInt(editor, "intro_screen_adtype", config.getIntro_screen_ads_type());
        putInt(editor, "lang_screen_adtype", config.getLang_screen_ads_type());
        putInt(editor, "video_resloution_screen_adtype", config.getVideo_resolution_ads_type());
        putInt(editor, "choose_dashicon_screen_adtype", config.getChoose_dash_icon_activity_ads_type());
        putInt(editor, "proxy_screen_ads_type", config.getProxy_screen_ads_type());
        putString(editor, "discount_dailog_title", config.getDiscount_dailog_title());
        putString(editor, "discount_dailog_offer_text", config.getDiscount_dailog_offer_text());
        putString(editor, "discount_dailog_btn_text", config.getDiscount_dailog_btn_text());
        putString(editor, "discount_dailog_plan_key", config.getDiscount_dailog_plan_key());
        putString(editor, "discount_dailog_plan_duration", config.getDiscount_dailog_plan_duration());
        putInt(editor, "discount_dialog_session_count", config.getDiscount_dialog_session_count());
        putInt(editor, "is_setting_subscription", config.getIs_setting_subscription());
        putString(editor, "subsciption_screen_plan_duration", config.getSubsciption_screen_plan_duration());
        putString(editor, "subsciption_screen_tiral_text", config.getSubsciption_screen_tiral_text());
        putString(editor, "subsciption_screen_btn_name", config.getSubsciption_screen_btn_name());
        putInt(editor, "download_limit_count", config.getDownload_limit_count());
        putString(editor, "welcome_native", config.getWelcome_native());
        putString(editor, "welcome_banner", config.getWelcome_banner());
        putString(editor, "lang_native", config.getLang_native());
        putString(editor, "lang_banner", config.getLang_banner());
        putInt(editor, "intro_extra_screen", config.getIntro_extra_screen());
        putString(editor, "downloaded_native", config.getDownloaded_native());
        putString(editor, "downloaded_banner", config.getDownloaded_banner());
        putString(editor, "add_edit_dash_icon_native", config.getAdd_edit_dash_icon_native());
        putString(editor, "add_edit_dash_icon_banner", config.getAdd_edit_dash_icon_banner());
        putString(editor, "wa_native", config.getWa_native());
        putString(editor, "wa_banner", config.getWa_banner());
        putString(editor, "video_link_native", config.getVideo_link_native());
        putString(editor, "video_link_banner", config.getVideo_link_banner());
        putString(editor, "addurl_native", config.getAddurl_native());
        putString(editor, "addurl_banner", config.getAddurl_banner());
        putInt(editor, "is_lock_quality", config.getIs_lock_quality());
        putInt(editor, "is_gol", config.getIs_gol());
        putInt(editor, "proxy_enable", config.getProxy_enable());
        putInt(editor, "proxi_reward_enable", config.getProxi_reward_enable());
        putInt(editor, "is_back_enable", config.getIs_back_enable());
        putString(editor, "native_dash", config.getNativeDash());
        putString(editor, "native_dash_big", config.getNative_dash_big());
        putInt(editor, "dash_native_type", config.getDash_native_type());
        putString(editor, "banner_dash", config.getBannerDash());
        putString(editor, "v2_browser_bottom_native_id", config.getV2_browser_bottom_native_id());
        putString(editor, "v2_browser_bottom_banner_id", config.getV2_browser_bottom_banner_id());
        putString(editor, "intro_app_setting_native", config.getIntro_app_setting_native());
        putString(editor, "intro_app_setting_banner", config.getIntro_app_setting_banner());
        // apply writes to disk in the background, but the new values are visible to later reads of
        // prefs at once.
        editor.apply();

        Integer newVersion = config.getAppNewVcode();
        // The dialog shows only for a strictly higher code: installed 45 with config 46 shows it,
        // and 46 with 46 does not. It cannot be cancelled, and the return means neither step runs
        // from here.
        if (newVersion != null && newVersion > appVersionCode()) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_app_update);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.btnExit).setOnClickListener(new ExitOrUpdateClickListener(this, dialog, 0));
            dialog.findViewById(R.id.btnUpdate).setOnClickListener(new ExitOrUpdateClickListener(this, dialog, 1));
            dialog.show();
            return;
        }
        // The config handler decides here: with consent already done it moves on now, and
        // otherwise it only records pendingStep 1.
        if (consentCompleted) {
            continueStepOne();
        } else {
            pendingStep = 1;
        }
    }

    public void handleInitializationError(int type, String message) {
        // The error's type and message are not used; like the success path, it waits for consent,
        // recording pendingStep 2 instead.
        if (consentCompleted) {
            continueStepTwo();
        } else {
            pendingStep = 2;
        }
    }

    /** With the config: the splash ad, when the user is free and consent allows ads. */
    public void continueStepOne() {
        // Missing fields become 0 and "", and any startAdUse other than 1 or 2 means no splash ad.
        int startAdUse = initialization.getStartAdUse() == null ? 0 : initialization.getStartAdUse();
        String splashId = initialization.getSplashA() == null ? "" : initialization.getSplashA();
        // The ad is skipped for a subscriber (is_pro_mem_subscription 1), when consent forbids ad
        // requests, for type 1 with an empty id, or for an unknown type; startAdUse 1 with
        // splashId "" goes straight on.
        if (prefs.getInt("is_pro_mem_subscription", 0) == 1 || !consentInformation.canRequestAds()
                || (startAdUse == 1 && splashId.isEmpty()) || (startAdUse != 1 && startAdUse != 2)) {
            openNextScreen();
            return;
        }
        startTime = System.currentTimeMillis();
        if (startAdUse == 1) {
            // The load callbacks only store the outcome in interstitialAd or adFailedToLoad;
            // nothing is shown from them.
            InterstitialAd.load(this, splashId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    adFailedToLoad = true;
                    interstitialAd = null;
                }
            });
            timerRunnable = new SplashRunnable(this, 1);
        } else {
            // Type 2 loads through the application's appOpenAdManager and posts a SplashTimerTask
            // with code 0 in place of the interstitial runnable.
            S4Class.getInstance().appOpenAdManager.loadAd();
            timerRunnable = new SplashTimerTask(this, getApplication(), 0);
        }
        // post queues the chosen runnable on the main looper to run after the current message, not
        // inline.
        handler.post(timerRunnable);
    }

    /** Without the config: straight on, with no splash ad. */
    public void continueStepTwo() {
        openNextScreen();
    }

    public void openNextScreen() {
        // Several paths end here: a dismissed or failed interstitial, the app-open completion
        // listener and step two. Once finish has run, isFinishing is true, so a later call opens
        // no second screen.
        if (isFinishing()) {
            return;
        }
        // A missing subscription key reads as 0, so the user counts as free.
        boolean free = prefs.getInt("is_pro_mem_subscription", 0) == 0;
        Intent intent;
        // No saved language means the first-run flow: the welcome pager gets doWeDoIT (free and
        // allowed ads by consent), GoLAng true and showPrem (free).
        if (prefs.getString("app_language", "").isEmpty()) {
            intent = new Intent(this, WelcomeFlowAppAct.class);
            intent.putExtra("doWeDoIT", free && consentInformation.canRequestAds());
            intent.putExtra("GoLAng", true);
            intent.putExtra("showPrem", free);
        } else if (free) {
            intent = new Intent(this, ActivityPremium.class);
            intent.putExtra("startMain", 1);
            intent.putExtra("fromSCR", "splash");
        } else {
            intent = new Intent(this, MainDashBoardActivity.class);
        }
        startActivity(intent);
        // finish removes the splash, so Back from the next screen does not return to it.
        finish();
    }

    public int appVersionCode() {
        try {
            // Any lookup failure gives 0, which makes every positive configured version count as
            // newer.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void putString(SharedPreferences.Editor editor, String key, String value) {
        if (value != null) {
            editor.putString(key, value);
        }
    }

    public static void putInt(SharedPreferences.Editor editor, String key, Integer value) {
        if (value != null) {
            editor.putInt(key, value);
        }
    }

    /**
     * The splash moves on once the app-open ad is over, whether it was shown or not.
     */
    static class AppOpenAdDoneListener implements S4Class.OnShowAdCompleteListener {
        public final ActAppSplash splash;

        public AppOpenAdDoneListener(ActAppSplash splash) {
            this.splash = splash;
        }

        @Override
        public void onShowAdComplete(int responsecode) {
            // The response code is ignored, so every completion moves on.
            splash.openNextScreen();
        }
    }

    /**
     * Reports each paid event of the splash interstitial under the type "interstitial".
     */
    static class InterstitialPaidListener implements OnPaidEventListener {
        public InterstitialPaidListener() {
        }

        @Override
        public void onPaidEvent(@NonNull AdValue adValue) {
            S4Class.getInstance().firebaseAdImpressEvent(adValue, "interstitial");
        }
    }

    /**
     * Opens the next screen after the splash interstitial is closed or fails to show; a closed ad
     * counts as shown for the app's ad pacing.
     */
    static class InterstitialDoneCallback extends FullScreenContentCallback {
        public final ActAppSplash splash;

        public InterstitialDoneCallback(ActAppSplash splash) {
            this.splash = splash;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            S4Class.lastAdShownTime = System.currentTimeMillis();
            S4Class.adShowCount++;
            // The reference is dropped after dismissal or a failed show, because an interstitial
            // object can be shown only once.
            splash.interstitialAd = null;
            splash.openNextScreen();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            splash.interstitialAd = null;
            splash.openNextScreen();
        }
    }
}
