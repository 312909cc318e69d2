/*
 * Shows the WhatsApp status screen as three ViewPager tabs: images, videos and saved statuses.
 * onCreate binds the views, reads the status folder path from preferences and starts
 * LoadFilesTask. That task splits the folder listing into the imageFiles and videoFiles fields off
 * the UI thread. Its onPostExecute then builds the fragments around those lists, attaches the
 * adapter, selects the first tab, hides the progress view and requests one ad. Swipes go through
 * selectTab, which keeps the tab highlight and the visible page in step.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.callbacks.ActionCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import app.statuslisteners.StatusTabClickListener;

import java.util.ArrayList;

public class WaWabForStatusAct extends AdmobBannerBaseActivity {

    public static final int firstPage = 0;
    public ImageView backButton;
    public RelativeLayout openWhatsappLayout, progressLayout;
    public TextView headerText;
    public ViewPager viewPager;
    public TextView tabLabel1, tabLabel2, tabLabel3;
    public RelativeLayout tab1Layout, tab2Layout, tab3Layout;
    /**
     * Read from the "app_wa_path" preference, empty when unset, and handed as is to
     * UtilsClass.NewListFiles.
     */
    public String waPath;
    public WaWabFragment imagesFragment, videosFragment;
    public WatsSavedData savedFragment;
    /**
     * Filled by LoadFilesTask off the UI thread before any fragment is created, so the fragments
     * receive complete lists.
     */
    public final ArrayList<ModelWhatsappWab> imageFiles = new ArrayList<>();
    public final ArrayList<ModelWhatsappWab> videoFiles = new ArrayList<>();
    public SharedPreferences preferences;
    /**
     * Set by the first showAd call so that later calls request nothing.
     */
    public boolean adShown = false;

    @Override
    public void onBackPressed() {

        // With "is_back_enable" at 0 or unset the screen closes at once. Any other value shows an
        // ad first and leaves the follow-up to ActionCallback code 16. The header arrow and the
        // toolbar home item both route here.
        int backenable = preferences.getInt("is_back_enable", 0);

        if (backenable == 0) {
            finish();
        } else {
            S4Class.getInstance().DisplayAd(this, false, "whatsapp_activity_backpressed", new ActionCallback(this, 16));

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String language = preferences.getString("app_language", "");
        // The saved language is applied before setContentView so it is in place when the layout
        // and its strings are inflated. An empty value skips the call.
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, language);
        }
        setContentView(R.layout.activity_status_watsapp);
        backButton = findViewById(R.id.imgBackPress);
        headerText = findViewById(R.id.txtHeaderName);
        headerText.setText(R.string.t_whatsApp_status);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewPagerSub);
        tabLabel1 = findViewById(R.id.txtTba1Text);
        tabLabel2 = findViewById(R.id.txtTba2Text);
        tabLabel3 = findViewById(R.id.txtTba3Text);
        tab1Layout = findViewById(R.id.realtiveTab1);
        tab2Layout = findViewById(R.id.realtiveTab2);
        tab3Layout = findViewById(R.id.realtiveTab3);
        openWhatsappLayout = findViewById(R.id.relWaWab);
        progressLayout = findViewById(R.id.relativeProgress);
        // The progress view stays visible until LoadFilesTask.onPostExecute hides it.
        progressLayout.setVisibility(View.VISIBLE);
        openWhatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception raised while looking up or starting WhatsApp's launch intent
                    // ends in the toast below.
                    Intent launchIntent = getPackageManager().
                            getLaunchIntentForPackage("com.whatsapp");
                    startActivity(launchIntent);
                } catch (Exception ef) {
                    UtilsClass.showToastMsg("Whatsapp is not installed", WaWabForStatusAct.this, false);
                }
            }
        });
        headerText.setText(R.string.t_wa_status);
        waPath = preferences.getString("app_wa_path", "");
        // Tabs map to pages 0, 1 and 2, matching the order in which onPostExecute adds the
        // fragments.
        tab1Layout.setOnClickListener(new StatusTabClickListener(this, 0));
        tab2Layout.setOnClickListener(new StatusTabClickListener(this, 1));
        tab3Layout.setOnClickListener(new StatusTabClickListener(this, 2));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with a page reached by swiping.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Started last because onPostExecute uses viewPager, tab1Layout and progressLayout, which
        // are bound above.
        new LoadFilesTask().execute();
    }

    /**
     * Highlights tab i with white text and the selected background, and resets the other two. It
     * then smooth-scrolls the pager there. For i outside 0 to 2 no tab changes, but setCurrentItem
     * is still called.
     */
    public final void selectTab(int i) {
        if (i == 0) {
            tabLabel1.setTextColor(getResources().getColor(R.color.white));
            tabLabel2.setTextColor(getResources().getColor(R.color.textColor));
            tabLabel3.setTextColor(getResources().getColor(R.color.textColor));
            tab1Layout.setBackgroundResource(R.drawable.draw_new_drawable_tab_select);
            tab2Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
            tab3Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
        } else if (i == 1) {
            tabLabel1.setTextColor(getResources().getColor(R.color.textColor));
            tabLabel2.setTextColor(getResources().getColor(R.color.white));
            tabLabel3.setTextColor(getResources().getColor(R.color.textColor));
            tab1Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
            tab2Layout.setBackgroundResource(R.drawable.draw_new_drawable_tab_select);
            tab3Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
        } else if (i == 2) {
            tabLabel1.setTextColor(getResources().getColor(R.color.textColor));
            tabLabel2.setTextColor(getResources().getColor(R.color.textColor));
            tabLabel3.setTextColor(getResources().getColor(R.color.white));
            tab1Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
            tab2Layout.setBackgroundResource(R.drawable.drawable_tab_unselect);
            tab3Layout.setBackgroundResource(R.drawable.draw_new_drawable_tab_select);
        }
        viewPager.setCurrentItem(i, true);
    }

    @Override
    public final void onDestroy() {
        // Ad data is released before the superclass tears the activity down.
        // UtilsClass.cancelRetroCall runs after.
        releaseAdData();
        super.onDestroy();
        UtilsClass.cancelRetroCall();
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
     * Pager adapter over fragments added through addFragment before it is attached; the page count
     * is the list size. Behavior 0 is the legacy FragmentPagerAdapter mode that drives
     * setUserVisibleHint.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList fragmentList = new ArrayList();
        public final ArrayList titleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 0);

        }

        /**
         * Fragments and titles are kept in matching order, and the insertion index becomes the
         * page position.
         */
        public final void addFragment(Fragment fragment, String str) {
            fragmentList.add(fragment);
            titleList.add(str);
        }


        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragmentList.get(i);
        }
    }

    /**
     * Runs once per activity creation. An AsyncTask executes only once, so any reload would need a
     * new instance.
     */
    public final class LoadFilesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Boolean doInBackground(Void... voidArr) {
            try {
                ArrayList<ModelWhatsappWab> newListFiles = UtilsClass.NewListFiles(waPath);
                if (newListFiles.size() > 0) {
                    for (ModelWhatsappWab statusFile : newListFiles) {
                        if (statusFile != null && statusFile.getFileUri() != null && !statusFile.getFileUri().isEmpty()) {
                            // Entries are re-created with the type "video" or "image", so the
                            // adapter's badge check sees one of those two values.
                            if (UtilsClass.getMimeType(Uri.parse(statusFile.getFileUri())).contains("video")) {
                                videoFiles.add(new ModelWhatsappWab(statusFile.getFileName(), statusFile.getFileUri(), "video"));
                            } else {
                                imageFiles.add(new ModelWhatsappWab(statusFile.getFileName(), statusFile.getFileUri(), "image"));
                            }
                        }
                    }
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            } catch (Exception ep) {
                ep.printStackTrace();
                return Boolean.FALSE;
            }
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Each fragment is created only while its field is null, so there is one per activity
            // instance, and it receives the lists as they stand now.
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            if (imagesFragment == null) {
                imagesFragment = new WaWabFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("files_list", imageFiles);
                bundle.putString("from_", "wa");
                imagesFragment.setArguments(bundle);
            }
            if (videosFragment == null) {
                videosFragment = new WaWabFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("files_list", videoFiles);
                bundle.putString("from_", "wa");
                videosFragment.setArguments(bundle);
            }
            if (savedFragment == null) {
                savedFragment = new WatsSavedData();
                Bundle bundle = new Bundle();
                // The saved tab gets no list because it loads its own files. "my" selects its
                // nothing-saved message.
                bundle.putString("from_", "my");
                savedFragment.setArguments(bundle);
            }
            viewPagerAdapter.addFragment(imagesFragment, "Images");
            viewPagerAdapter.addFragment(videosFragment, "Videos");
            viewPagerAdapter.addFragment(savedFragment, "Saved");

            viewPager.setAdapter(viewPagerAdapter);
            // Fires the first tab's click listener so the first tab starts out selected.
            tab1Layout.callOnClick();
            progressLayout.setVisibility(View.GONE);
            // Example: one image or more passes false, letting showAd use the native ad id. No
            // images passes true, which sends an empty native id.
            if (imageFiles != null && imageFiles.size() > 0) {
                showAd(false);
            } else {
                showAd(true);
            }
        }
    }

    /**
     * When isNative is true, the native id is left empty so only the banner id reaches
     * ShowSmallBannerAd. Both ids come from preferences and may be empty.
     */
    public final void showAd(boolean isNative) {
        if (!adShown) {
            adShown = true;
            String nativeAd = preferences.getString("wa_native", "");
            String bannerAd = preferences.getString("wa_banner", "");
            if (isNative) {
                ShowSmallBannerAd("", bannerAd, 2);
            } else {
                ShowSmallBannerAd(nativeAd, bannerAd, 2);
            }
        }
    }
}
