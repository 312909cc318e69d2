/*
 * Shows the in-progress download list as the single page of a ViewPager, under a toolbar with an
 * up button. onCreate first applies any saved language, then inflates the layout and reads the
 * subscription, rated and rating-flow preferences to decide whether the rate bar shows. It then
 * builds a VideoProgressFragment tagged with a type argument and hands it to the nested pager
 * adapter. showAd requests a small banner at most once per activity instance, and onDestroy
 * releases ad data before the framework teardown. Both back navigation and the toolbar's up button
 * simply finish the activity.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;

public class ProgressVideosActivity extends AdmobBannerBaseActivity {
    public ViewPager viewPager;
    public RelativeLayout tabRelativeLayout;
    public VideoProgressFragment videoProgressFragment;

    public SharedPreferences preferences;
    public RelativeLayout rateLayout;
    public Button rateButton;
/**
 * Read in onCreate from "is_pro_mem_subscription"; a value of 1 hides the rate bar before any
 * other check.
 */
public int proMemSubscription=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the default shared preferences of the context that S4Class.getInstance() returns,
        // so these values are shared app-wide rather than held by this activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String language = preferences.getString("app_language", "");
        // An empty string, the default, means no saved language, and the locale is left alone.
        // This runs before setContentView, so its effect is in place when the layout inflates.
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, language);
        }
        setContentView(R.layout.activity_progress_list);
proMemSubscription = preferences.getInt("is_pro_mem_subscription", 0);
        viewPager = findViewById(R.id.viewPagerSub);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.progress));

        tabRelativeLayout = findViewById(R.id.realtiveTab1);
        rateLayout = findViewById(R.id.relRate);
        rateButton = findViewById(R.id.btnRate);




        // The checks run in order: a subscriber hides the bar, then a user who has already rated
        // hides it, and otherwise the bar is shown only when "is_rating_flow" is non-zero. For
        // example, subscription 0, rated false and flow 1 gives VISIBLE, while flow 0 gives GONE.
        if (proMemSubscription == 1) {
            rateLayout.setVisibility(View.GONE);
        } else {
            boolean rated = preferences.getBoolean("app_user_rated_app", false);
            if (rated) {
                rateLayout.setVisibility(View.GONE);
            } else {
                int isRatingFlow = preferences.getInt("is_rating_flow", 0);

                if (isRatingFlow == 0) {
                    rateLayout.setVisibility(View.GONE);
                } else {
                    rateLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsClass.showRateUsDialogNew(ProgressVideosActivity.this, false);
            }
        });
        // The constant 4 is handed to ActionClickListener unchanged and is not interpreted in this
        // class.
        tabRelativeLayout.setOnClickListener(new ActionClickListener(this, 4));
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The field is always null at this point in a new instance, so each onCreate builds a
        // fresh fragment. After recreation, FragmentPagerAdapter looks up the restored fragment by
        // its tag and uses it instead of calling getItem.
        if (videoProgressFragment == null) {
            videoProgressFragment = new VideoProgressFragment();
            Bundle bundle = new Bundle();
            // The receiving fragment reads "type_" as this exact string, including its spelling,
            // so both sides must change together.
            bundle.putString("type_", "progess");
            videoProgressFragment.setArguments(bundle);
        }
        // This is the only page added, so getCount returns 1 and the pager holds only the progress
        // list.
        viewPagerAdapter.addFragment(videoProgressFragment, "Progress");

        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public final void onDestroy() {
        // Ad resources are released before super.onDestroy, while the activity is still in a
        // usable state.
        releaseAdData();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Guards showAd so that repeated calls, for example from several callbacks, request the banner
     * only once for this activity instance.
     */
    public boolean adShown = false;

    /**
     * Both ids come from preferences and default to "" when unset. When viaStart is true, an empty
     * native id is passed with the banner id. The meaning of the trailing 2 belongs to
     * ShowSmallBannerAd.
     */
    public void showAd(boolean viaStart) {
        if (!adShown) {
            adShown = true;
            String str = preferences.getString("downloaded_native", "");
            String str2 = preferences.getString("downloaded_banner", "");
            if (viaStart) {
                ShowSmallBannerAd("", str2, 2);
            } else {
                ShowSmallBannerAd(str, str2, 2);
            }
        }
    }
    /**
     * Finishes directly instead of running the default back handling; the toolbar up button also
     * ends up here through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * refers to the same page in both. The page count and getItem read only the fragment list.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Raw ArrayList, so elements come back as Object and getItem casts them to Fragment;
         * adding anything else would fail at that cast.
         */
        public final ArrayList pageFragments = new ArrayList<>();
        public final ArrayList pageTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) this.pageFragments.get(i);
        }

        void addFragment(Fragment fragment, String str) {
            this.pageFragments.add(fragment);
            this.pageTitles.add(str);
        }
    }
}
