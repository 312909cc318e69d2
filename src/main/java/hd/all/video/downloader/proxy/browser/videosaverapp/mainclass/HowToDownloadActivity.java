/*
 * Shows a four-page help pager with a row of indicator dots, and a button that moves to the next
 * page and closes the screen on the last one. onCreate builds four FragHelp pages with int_data 0
 * to 3, adds them to the adapter in that order, then creates one dot per page. The page-change
 * listener keeps the dots, currentPage and the button text in step with the visible page, and
 * onClick reads currentPage to decide whether to advance or finish. The last page is fixed at
 * index 3 in both places, which ties them to exactly four pages.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;

public class HowToDownloadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One view per page, sized from the adapter count, where index i is the dot for page i.
     */
    public ImageView dots[];
    public LinearLayout dotsContainer;
    public Button okButton;
    public ImageView closeButton;
    public ViewPager viewPager;
    public int dotCount;
    public ViewPagerAdapter pagerAdapter;
    public FragHelp firstFragment = null;
    public FragHelp secondFragment = null;
    public FragHelp thirdFragment = null;
    public FragHelp fourthFragment = null;
    /**
     * Set to 0 at start and then only by onPageSelected; onClick relies on it matching the visible
     * page.
     */
    public int currentPage = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String language = PreferenceManager.getDefaultSharedPreferences(
                        S4Class.getInstance())
                .getString("app_language", "");
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(HowToDownloadActivity.this, language);
        }

        // The locale is set before the layout is inflated so that inflated strings use it.
        setContentView(R.layout.act_help_scereen);

        // Must run before anything below, because viewPager, dotsContainer, okButton and
        // closeButton are assigned only there.
        init();
        S4Class.getInstance().countManager();

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // On a new instance all four fields are still null, so all four pages are built here;
        // int_data gives each FragHelp its page index, 0 to 3.
        if (firstFragment == null) {
            firstFragment = new FragHelp();
            Bundle firstBundle = new Bundle();
            firstBundle.putInt("int_data", 0);
            firstFragment.setArguments(firstBundle);
        }

        if (secondFragment == null) {
            secondFragment = new FragHelp();
            Bundle secondBundle = new Bundle();
            secondBundle.putInt("int_data", 1);
            secondFragment.setArguments(secondBundle);
        }

        if (thirdFragment == null) {
            thirdFragment = new FragHelp();
            Bundle thirdBundle = new Bundle();
            thirdBundle.putInt("int_data", 2);
            thirdFragment.setArguments(thirdBundle);
        }

        if (fourthFragment == null) {
            fourthFragment = new FragHelp();
            Bundle fourthBundle = new Bundle();
            fourthBundle.putInt("int_data", 3);
            fourthFragment.setArguments(fourthBundle);
        }

        // The order of these calls is the page order, since the adapter serves its list by index.
        pagerAdapter.addFragment(firstFragment, "0");
        pagerAdapter.addFragment(secondFragment, "1");
        pagerAdapter.addFragment(thirdFragment, "2");
        pagerAdapter.addFragment(fourthFragment, "3");

        // Four here, one for each added page.
        dotCount = pagerAdapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotsContainer.setWeightSum(dotCount);
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(
                    ContextCompat.getDrawable(
                            getApplicationContext(),
                            R.drawable.non_active_main_img_item
                    )
            );

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            // With the weight sum equal to the dot count and each dot weighted 1, four dots each
            // get a quarter of the container.
            layoutParams.weight = 1.0F;
            dotsContainer.addView(dots[i], layoutParams);
        }

        // The first dot starts active because the pager opens on page 0; this needs at least one
        // page.
        dots[0].setImageDrawable(
                ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.draw_active_small
                )
        );

        viewPager.setCurrentItem(0);
        currentPage = 0;
        // Keeps one page on each side of the current page built.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // All dots are reset before the selected one is marked, so exactly one is active;
                // moving from page 1 to 2 clears dot 1 and lights dot 2.
                for (int i = 0; i < dotCount; i++) {
                    dots[i].setImageDrawable(
                            ContextCompat.getDrawable(
                                    getApplicationContext(),
                                    R.drawable.non_active_main_img_item
                            )
                    );
                }

                dots[position].setImageDrawable(
                        ContextCompat.getDrawable(
                                getApplicationContext(),
                                R.drawable.draw_active_small
                        )
                );

                currentPage = position;
                // Index 3 is the last of the four pages; the button shows got_it there, and
                // onClick then finishes instead of advancing.
                if (position == 3) {
                    okButton.setText(getResources().getString(R.string.got_it));
                } else {
                    okButton.setText(getResources().getString(R.string.next));
                }
            }
        });

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public final void init() {
        viewPager = findViewById(R.id.viewPager);
        dotsContainer = findViewById(R.id.SliderDots);
        okButton = findViewById(R.id.txtOK);
        closeButton = findViewById(R.id.imgClose);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgClose) {
            finish();
        } else if (view.getId() == R.id.txtOK) {
            if (currentPage == 3) {
                finish();
            } else {
                // Changing the page fires onPageSelected, which updates currentPage, the dots and
                // the button text.
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
    }

    /**
     * Serves fragments from a list in the order they were added; getCount is the list size, so
     * pages must be added before the adapter is attached.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps the
            // existing pages rather than recreating them.
            return super.getItemPosition(object);
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
