/*
 * Shows a four-page intro pager with a row of dot indicators and a next button, then leaves for
 * either the premium screen or the dashboard. The button advances the pager until the last page.
 * There it either exits at once or, when ads are allowed and an ad unit id is stored, loads an
 * interstitial behind a full-screen loading dialog and polls on the handler until about one second
 * has passed. The load callback and the poll share interstitialAd, isAdFailed and cantShowAd, and
 * every exit route ends in onBackPressed, which picks the destination from the launch extras.
 * onDestroy cancels the pending poll, closes the dialog and detaches the ad listeners.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;

public class WelcomeFlowAppAct extends AdmobBannerBaseActivity implements View.OnClickListener{

    /**
     * Default shared preferences reached through S4Class.getInstance(); they hold the language,
     * subscription state and ad unit ids read below.
     */
    public SharedPreferences prefs;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Four pages built once in onCreate, each told its index through the int_data argument.
     */
    public MainIntroFrag introPage1 = null;
    public MainIntroFrag introPage2 = null;
    public MainIntroFrag introPage3 = null;
    public MainIntroFrag introPage4 = null;

    /**
     * Read once in onCreate from is_pro_mem_subscription; a value of 1 skips the ad on the last
     * page.
     */
    public int proMemberState;
    public TextView nextButton;
    public ImageView[] dotViews;


    /**
     * Launch extras that choose where onBackPressed goes; goToLanguage wins when both are set.
     */
    public boolean goToLanguage = false;
    /**
     * Launch extra; when false, the last page exits without loading an ad.
     */
    public boolean adsAllowed = false;
    public boolean showPremium = false;

    public Dialog dialog;
    public int pageCount;

    /**
     * Current page index in a one-element array, written by both the next button and the page
     * listener so the two stay in step.
     */
    public final int[] pageIndex = {0};

    public Handler handler;

    public ViewPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public InterstitialAd interstitialAd;

    /**
     * Time the ad load began; the poll measures its one-second wait from here.
     */
    public long adTime = 0;
    /**
     * Set when the poll gives up on the ad; once it is set, the next poll run exits without
     * showing anything.
     */
    public boolean cantShowAd = false;
    /**
     * Set by the load callback on failure and cleared on success; the poll turns it into
     * cantShowAd.
     */
    public boolean isAdFailed = false;


    @Override
    public void onBackPressed() {
        // Each branch finishes this activity after starting the next one, so the intro is not left
        // on the back stack. goToLanguage sends startMain 2, showPremium sends startMain 1, and
        // otherwise the dashboard opens directly.
        if (goToLanguage) {
            Intent intent = new Intent(this, ActivityPremium.class);
            intent.putExtra("startMain", 2);
            intent.putExtra("fromSCR", "welcome");
            startActivity(intent);
            finish();
        } else if (showPremium) {
            Intent intent2 = new Intent(this, ActivityPremium.class);
            intent2.putExtra("startMain", 1);
            intent2.putExtra("fromSCR", "welcome");
            startActivity(intent2);
            finish();
        } else {
            Intent startMainActivity = new Intent(this, MainDashBoardActivity.class);
            startActivity(startMainActivity);
            finish();
        }
    }

    /**
     * Must run after setContentView and before onCreate touches viewPager or dotsLayout, which it
     * looks up.
     */
    public final void init() {
        nextButton = findViewById(R.id.tvNext);
        nextButton.setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);
        dotsLayout = findViewById(R.id.SliderDots);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvNext) {

            // Index 3 is the last of the four pages; on any earlier page the button just advances.
            if (pageIndex[0] == 3) {
                // Subscribers never see the ad.
                if (proMemberState == 1) {
                    onBackPressed();
                } else if (adsAllowed) {

                    String welcomeAdUnitId = prefs.getString("welcome_ad_cl", "");
                    int proSubs = prefs.getInt("is_pro_mem_subscription", 0);
                    // An empty stored ad unit id, or a subscription flag of 1, also exits without
                    // an ad.
                    if (welcomeAdUnitId.isEmpty() || proSubs == 1) {
                        onBackPressed();
                    } else {
                        // Stamped before the load starts, so the poll's one-second window includes
                        // the load time.
                        adTime = System.currentTimeMillis();

                        dialog = new Dialog(WelcomeFlowAppAct.this);
                        View dialogView = LayoutInflater.from(WelcomeFlowAppAct.this).inflate(R.layout.ad_loading_view, null);
                        dialog.setContentView(dialogView);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A6000000")));

                        // Preload the ad in the background
                        InterstitialAd.load(this, welcomeAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failure only sets fields; the poll acts on it at its first run
                                // after the one-second mark.
                                isAdFailed = true;
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;
                                isAdFailed = false;
                            }
                        });
                        // The dialog is not cancelable, so it stays until dismissDialog is called
                        // by the poll or by the ad callback.
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                        // Kept in pendingTask so onDestroy can remove it; the runnable reposts
                        // itself every millisecond until one second has elapsed.
                        handler.postDelayed(pendingTask = new Runnable() {
                            @Override
                            public void run() {
                                long currentTimeTest = System.currentTimeMillis();
                                long adShowThresholdTest = 1 * 1000;

                                // Example: with the load started at t, a run at t+400 ms is under
                                // 1000 and reposts; the first run at t+1000 or later decides.
                                if (currentTimeTest - adTime < adShowThresholdTest) {

                                    handler.postDelayed(this, 1); // Check again after 1 millisecond
                                } else {

                                    // A failure or an earlier give-up is checked before the loaded
                                    // ad, so an ad that arrives after the give-up is never shown.
                                    if (isAdFailed) {
                                        cantShowAd = true;
                                    }
                                    if (cantShowAd) {
                                        dismissDialog();
                                        onBackPressed();

                                    } else if (interstitialAd != null) {

                                        // The loading dialog closes before the ad shows; leaving
                                        // the screen is then up to InterstitialCloseCallback.
                                        dismissDialog();
                                        Activity activityContext = WelcomeFlowAppAct.this;
                                        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener());
                                        interstitialAd.setFullScreenContentCallback(new InterstitialCloseCallback(WelcomeFlowAppAct.this));

                                        if (activityContext != null && !activityContext.isFinishing()) {
                                            interstitialAd.show(activityContext);
                                        }
                                    } else {
                                        // If the ad is still not loaded after one second, one more
                                        // run is posted. Because cantShowAd is now set, that run
                                        // dismisses the dialog and exits.
                                        cantShowAd = true;
                                        handler.postDelayed(this, 1); // Check again after 1 millisecond


                                    }


                                }
                            }


                        }, 1);
                    }
                } else {
                    onBackPressed();
                }
            } else {
                pageIndex[0]++;
                viewPager.setCurrentItem(pageIndex[0]);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String language = prefs.getString("app_language", "");
        // The language is applied before setContentView so that the inflated layout uses it; an
        // empty stored value keeps the default.
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, language);
        }

        setContentView(R.layout.act_welcome_flow);

        Bundle bundle = getIntent().getExtras();
        // Without extras all three flags stay false, so the last page exits straight to the
        // dashboard.
        if (bundle != null) {
            adsAllowed = bundle.getBoolean("doWeDoIT");
            goToLanguage = bundle.getBoolean("GoLAng");
            showPremium = bundle.getBoolean("showPrem");
        }

        init();


        proMemberState = prefs.getInt("is_pro_mem_subscription", DEFAULT_VALUE);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());


        // Each page is created only while its field is null; the int_data argument gives it its
        // index, 0 to 3.
        if (introPage1 == null) {
            introPage1 = new MainIntroFrag();
            Bundle bundle0 = new Bundle();
            bundle0.putInt("int_data", 0);
            introPage1.setArguments(bundle0);
        }
        if (introPage2 == null) {
            introPage2 = new MainIntroFrag();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("int_data", 1);
            introPage2.setArguments(bundle1);
        }
        if (introPage3 == null) {
            introPage3 = new MainIntroFrag();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("int_data", 2);
            introPage3.setArguments(bundle2);
        }
        if (introPage4 == null) {
            introPage4 = new MainIntroFrag();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("int_data", 3);
            introPage4.setArguments(bundle3);
        }

        // Adapter order matches the page indices, and each title is the same index as text.
        pagerAdapter.addFragment(introPage1, "0");
        pagerAdapter.addFragment(introPage2, "1");
        pagerAdapter.addFragment(introPage3, "2");
        pagerAdapter.addFragment(introPage4, "3");


        // The dot row is sized from the adapter count, four here, and each dot gets weight 1 so
        // they share the row evenly.
        pageCount = pagerAdapter.getCount();
        dotViews = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dotsLayout.setWeightSum(pageCount);
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_non_active_main_img));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
            params.weight = 1.0f;
            dotsLayout.addView(dotViews[i], params);
        }
        // Page 0 starts as the active dot, matching the pager's starting item.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_active_small));


        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Keeps pageIndex in step with swipes, so the next button continues from the page
                // actually on screen.
                pageIndex[0] = position;
                // All dots are reset before the selected one is marked, so only one shows as
                // active.
                for (int i = 0; i < pageCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_non_active_main_img));

                }
                dotViews[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_active_small));
                // The last page shows the continue label, matching the button's exit behavior at
                // index 3.
                if (pageIndex[0] == 3) {
                    nextButton.setText(getString(R.string.t_continue));
                } else {
                    nextButton.setText(getString(R.string.next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Created here, before any click can post the poll to it.
        handler = new Handler();
        final View activityRootView = findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first keeps later layout passes from requesting the banner
                // again.
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Load the banner once the first layout pass is done
                String native_id = prefs.getString("welcome_native", "");
                String banner_id = prefs.getString("welcome_banner", "");
                // The ad type defaults to 0 when it is not stored; both ids default to empty
                // strings.
                int intro_screen_adtype = prefs.getInt("intro_screen_adtype", DEFAULT_VALUE);
                ShowSmallBannerAd(native_id, banner_id, intro_screen_adtype);


            }
        });


    }

    /**
     * Keeps fragments and titles in two parallel lists; getItem and getCount read only the
     * fragment list.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> mFragments = new ArrayList<>();
        public final ArrayList<String> mFragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Delegates to the default, which reports each page as unchanged, so
            // notifyDataSetChanged does not recreate pages.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Set each time the poll is posted; onDestroy removes it from handler so no run fires after
     * teardown.
     */
    public Runnable pendingTask;

    /**
     * Dismisses only while the activity is not finishing and the dialog is showing, so repeated
     * calls from the poll and the ad callback do nothing extra. Any exception is printed and
     * swallowed.
     */
    public final void dismissDialog() {

        try {
            if (!isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Removing the poll first stops any later run from showing the ad or calling
        // onBackPressed. The dialog is then closed, and the ad's listeners are detached before the
        // reference is dropped.
        releaseAdData();
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }

        super.onDestroy();
    }

    /**
     * Reports each paid event's value to S4Class under the interstitial ad type.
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
     * Ends the welcome flow once the interstitial closes or fails to show; the activity reference
     * lets it close the dialog and route onward.
     */
    static class InterstitialCloseCallback extends FullScreenContentCallback{
        public final WelcomeFlowAppAct activity;

        @Override
        public void onAdDismissedFullScreenContent() {
            // Example: with pref_count_cnt_adv stored as 5, 5 > 3 adds 2 to adShowCount; when the
            // key is unset it defaults to 3 and adds 1. countManager runs after the count is
            // updated.
            S4Class.lastAdShownTime = System.currentTimeMillis();
            int intCountAdv = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance()).getInt("pref_count_cnt_adv", 3);
            if (intCountAdv > 3) {
                S4Class.adShowCount += 2;
            } else {
                S4Class.adShowCount++;
            }
            S4Class.getInstance().countManager();
            activity.dismissDialog();
            activity.onBackPressed();
            activity.interstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // A failed show takes the same exit without touching the shared ad time or counters.
            activity.dismissDialog();
            activity.onBackPressed();
            activity.interstitialAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }

        public InterstitialCloseCallback(WelcomeFlowAppAct welcomeFlowAppAct) {
            super();
            this.activity = welcomeFlowAppAct;
        }
    }
}
