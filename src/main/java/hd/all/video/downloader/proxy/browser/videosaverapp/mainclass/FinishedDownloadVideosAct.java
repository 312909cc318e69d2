/*
 * Screen showing finished downloads in a one-page view pager, whose page is a
 * VideoProgressFragment told to show the "downloaded" type. onCreate applies the saved locale,
 * sets up the toolbar, decides from preferences whether the rate-us section is visible, and starts
 * preloading an interstitial ad. A new intent sent to a running instance refreshes the fragment's
 * list. The back key either finishes the screen or goes through an ad, depending on a preference.
 * showAd fills the banner area at most once per instance.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners.FinishedDownloadAdListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;

/**
 * An Activity class for finished download videos
 */
public class FinishedDownloadVideosAct extends AdmobBannerBaseActivity {
    public VideoProgressFragment progressFragment;
    public TextView headerText;
    public SharedPreferences prefs;
    /**
     * The value of "is_rating_flow" that means the rating flow is off.
     */
    public static final int DEFAULT_STATE = 0;
    public RelativeLayout rateLayout,tabLayout;
    public Button rateButton;
    public ViewPager viewPager;
    /**
     * Read from "is_pro_mem_subscription"; 1 means subscribed and any other value means not
     * subscribed.
     */
    public int proSubscribed = 0;
    /**
     * Set on the first showAd call, so later calls do nothing.
     */
    public boolean adShown = false;

    // This view pager adapter class is only use for the showing Fragments views
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws if position is outside the fragments list; getCount keeps the pager within
            // that range.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        // This array list is use for saving fragment title.
        public final ArrayList<String> titles = new ArrayList<>();

    }

    // DEFAULT OVERRIDING METHODS
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        final String langCode = prefs.getString("app_language", "");
        // Apply locale only if langCode is not empty.
        if (!langCode.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.activty_downloaded_list);
        proSubscribed = prefs.getInt("is_pro_mem_subscription",0);
        headerText = findViewById(R.id.txtHeader);
        viewPager = findViewById(R.id.viewPagerSub);
        // Set up toolbar section.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        headerText.setText(getResources().getString(R.string.downloaded));

        tabLayout = findViewById(R.id.realtiveTab2);
        rateLayout = findViewById(R.id.relRate);
        rateButton = findViewById(R.id.btnRate);
        /***
         * Check it's pro-subscription or not
         * otherwise check if user already rated the apps then Hide rate -us section
         * otherwise do check is rating flow enable if it's not
         * then hide rate -us section
         * if rate flow is running then show rate us views.
         */
        if (proSubscribed == 1){
            rateLayout.setVisibility(View.GONE);
        }else {
            if (prefs.getBoolean("app_user_rated_app", false)) {
                rateLayout.setVisibility(View.GONE);
            } else {
                if (prefs.getInt("is_rating_flow", 0) == DEFAULT_STATE){
                    rateLayout.setVisibility(View.GONE);
                }else {
                    // Reached only when not subscribed, not rated and the flow is non-zero; for
                    // example 0, false and 1.
                    rateLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        rateButton.setOnClickListener(new RateButtonListener(this));

        tabLayout.setOnClickListener(new ActionClickListener(this, 2));

        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The fragment is created only while the field is still unset; its "type_" argument
        // selects the downloaded list.
        if (progressFragment == null) {
            progressFragment = new VideoProgressFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_", "downloaded");
            progressFragment.setArguments(bundle);
        }
        adapter.fragments.add(progressFragment);
        adapter.titles.add("Progress");
        viewPager.setAdapter(adapter);
        // Preloading starts when the screen opens, ahead of the DisplayAd call made on back press.
        S4Class.getInstance().PreLoadInterAd(FinishedDownloadVideosAct.this);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Skipped while finishing, so a closing screen does not reload the list; otherwise the
        // fragment reloads through FetchdataToList(true).
        if (!isFinishing()) {
            if (progressFragment != null)
                progressFragment.FetchdataToList(true);
        }
    }


    @Override
    public void onBackPressed() {
        final int backValue = prefs.getInt("is_back_enable",0);
        // When "is_back_enable" is at its default of 0, the screen simply closes. Any other value
        // hands back handling to DisplayAd with the "downloaded_activity_backpressed" tag, and
        // this method does not finish the screen itself.
        if (backValue == 0){
            finish();
        }else {
            FinishedDownloadAdListener adListener = new FinishedDownloadAdListener(FinishedDownloadVideosAct.this, 0);
            S4Class.getInstance().DisplayAd(FinishedDownloadVideosAct.this,false,"downloaded_activity_backpressed",adListener);
        }
    }

    // Default override method
    @Override
    public final void onDestroy() {
        // Ad resources are released before the base class tears down the activity.
        releaseAdData();
        super.onDestroy();
    }

    public void showAd(boolean isFromNative){
        if (!adShown) {
            adShown = true;
            String native_id = prefs.getString("downloaded_native", "");
            String banner_id = prefs.getString("downloaded_banner", "");
            // From the native path only the banner id is passed, with an empty native id;
            // otherwise both ids read from preferences are passed.
            if (isFromNative){
                ShowSmallBannerAd("",banner_id,2);
            }else {
                ShowSmallBannerAd(native_id, banner_id,2);
            }

        }
    }

    /**
     * Click listener for the rate button that opens the rate-us dialog for the given
     * FinishedDownloadVideosAct, passing false as the second argument.
     */
    static class RateButtonListener implements View.OnClickListener {
        public final FinishedDownloadVideosAct activity;

        public RateButtonListener(FinishedDownloadVideosAct activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            UtilsClass.showRateUsDialogNew(this.activity, false);
        }
    }
}
