/*
 * Lets the user choose which site shortcuts appear on the dashboard, shown as a two-column grid,
 * and saves each choice as a boolean preference keyed "selected_" plus the site name. onCreate
 * loads preferences first and builds the shortcut list, marking eight defaults the first time. It
 * then wires a toggle click handler capped at maxSelection and restores each item's flag and the
 * running count from preferences. Leaving through back, Next or the back icon needs at least one
 * selection: coming from settings it returns RESULT_OK, otherwise it opens the main dashboard. It
 * also shows a banner ad and preloads an interstitial after the first layout.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;
import java.util.List;

public class ActivityDashIconChoose extends AdmobBannerBaseActivity {
    public RecyclerView recyclerView;
    public boolean fromSettings = false;
    public android.content.SharedPreferences prefs;

    public SelectDashShortCutAdapter dashAdapter;
    public TextView nextButton;
    public ImageView backButton;
    public ArrayList<ModelDashShortCut> siteList = new ArrayList<>();
    /**
     * Cap on selected items, equal to the number of first-run defaults, so right after seeding all
     * eight are selected and tapping a ninth only shows the limit toast until one is deselected.
     */
    public int maxSelection = 8;
    /**
     * Count of items whose flag is set, rebuilt from preferences in onCreate and kept in step by
     * the click handler; onBackPressed refuses to leave while it is zero.
     */
    public int selectedCount = 0;
    /**
     * A missing key reads as true, so the defaults are seeded only on the first fill and never
     * again once the flag is written false.
     */
    public String firstSelectionFlagKey = "is_first_short_cut_selection"; // default true

    /**
     * Static but writes through the activity's prefs, so prefs must already be assigned; the key
     * matches the one markSelected writes and the restore loop in onCreate reads, and apply()
     * commits asynchronously.
     */
    public static void saveSelection(ActivityDashIconChoose activity, String siteKey, boolean isSelected) {
        android.content.SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("selected_" + siteKey, isSelected);
        editor.apply();
    }

    /**
     * Appends to the siteList field and returns that same list, so the adapter and the click
     * handler index the same items; each call appends another full set, and it is called once from
     * onCreate.
     */
    public ArrayList<ModelDashShortCut> fillShortCutList() {
        siteList.add(new ModelDashShortCut("Google", "https://www.google.com/", false, R.drawable.img_as_view_vid));
        siteList.add(new ModelDashShortCut("Facebook", "https://m.facebook.com/", false, R.drawable.img_ad_fg_data_image));
        siteList.add(new ModelDashShortCut("Whatsapp", "", false, R.drawable.img_p_whatsapp));
        siteList.add(new ModelDashShortCut("Tiktok", "https://www.tiktok.com/", false, R.drawable.img_as_new_img));
        siteList.add(new ModelDashShortCut("Instagram", "https://m.instagram.com/", false, R.drawable.img_ad_fg_ic_vid));
        siteList.add(new ModelDashShortCut("Add Url", "", false, R.drawable.ic_add_url));
        siteList.add(new ModelDashShortCut("Pinterest", "https://www.pinterest.com/search/pins/?q=video", false, R.drawable.pinterest_icon));
        siteList.add(new ModelDashShortCut("Help", "", false, R.drawable.ic_help));

        siteList.add(new ModelDashShortCut("9 Gags", "https://9gag.com/search?query=videos", false, R.drawable._9gag_icon));
        siteList.add(new ModelDashShortCut("Twitter", "https://twitter.com/", false, R.drawable.img_ad_fg_def_img));
        siteList.add(new ModelDashShortCut("Linkdin", "https://linkedin.com", false, R.drawable.linkdin));
        siteList.add(new ModelDashShortCut("Share Chat", "https://sharechat.com/", false, R.drawable.ic_share_chat));
        siteList.add(new ModelDashShortCut("IMDb", "https://www.imdb.com", false, R.drawable.imdb));
        siteList.add(new ModelDashShortCut("Unsplash", "https://unsplash.com/", false, R.drawable.unsplash));
        siteList.add(new ModelDashShortCut("Pexels", "https://www.pexels.com/", false, R.drawable.icon_pexels));
        siteList.add(new ModelDashShortCut("Vimeo", "https://vimeo.com/watch", false, R.drawable.img_ad_fgmain_img));
        siteList.add(new ModelDashShortCut("Ted Talk", "https://www.ted.com/talks", false, R.drawable.ted));
        siteList.add(new ModelDashShortCut("Reddit", "https://www.reddit.com/r/popular/", false, R.drawable.ic_reddit));
        siteList.add(new ModelDashShortCut("Tumblr", "https://www.tumblr.com/explore/video", false, R.drawable.tumblr));

        // First-time selection only
        if (prefs.getBoolean(firstSelectionFlagKey, true)) {
            // Mark first-time done
            prefs.edit().putBoolean(firstSelectionFlagKey, false).apply();
            // Auto-select defaults
            markSelected("Google");
            markSelected("Facebook");
            markSelected("Whatsapp");
            markSelected("Tiktok");
            markSelected("Instagram");
            markSelected("Add Url");
            markSelected("Pinterest");
            markSelected("Help");

        }

        // Every item's selected flag is still false here; the loop after the click listener copies
        // saved flags onto the items.
        return siteList;
    }

    /**
     * Only writes the preference and leaves the model untouched; the restore loop in onCreate
     * turns these keys into item flags and the count.
     */
    public final void markSelected(String siteName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("selected_" + siteName, true);
        editor.apply();
    }


    /**
     * super is not called, so the system back action never finishes the screen by itself; every
     * exit goes through the selection check below.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (fromSettings) {
            // With zero selections the toast keeps the user here, whichever way they arrived.
            if (selectedCount != 0) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return;
            } else {
                Toast.makeText(this, R.string.please_select_item, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (selectedCount != 0) {
                Intent intent = new Intent(this, MainDashBoardActivity.class);
                startActivity(intent);
                finish();
                return;
            } else {
                Toast.makeText(this, R.string.please_select_item, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be ready before fillShortCutList, which reads and writes them.
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        // An empty string, the default when no language was saved, skips the locale change.
        String language = prefs.getString("app_language", "");
        if (!language.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, language);
        }
        setContentView(R.layout.activity_choose_dash_icons);
        prefs.getInt("is_pro_mem_subscription", 0);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the isFromSetting extra decides whether leaving returns a result or opens the
            // dashboard.
            fromSettings = extras.getBoolean("isFromSetting", false);
        }
        recyclerView = findViewById(R.id.rvWebShortCut);
        nextButton = findViewById(R.id.tvNext);
        backButton = findViewById(R.id.ivBack);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        // fillShortCutList reads and writes prefs, so this must follow the preference setup above.
        dashAdapter = new SelectDashShortCutAdapter(this, fillShortCutList());
        recyclerView.setAdapter(dashAdapter);
        dashAdapter.setOnItemClickListener(new SelectDashShortCutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<ModelDashShortCut> list, int position) {

                // Looks up siteList rather than the passed list; position refers to the list
                // handed to the adapter, which is siteList.
                ModelDashShortCut shortCutItem = siteList.get(position);
                // Toggle selection
                if (shortCutItem.isSelected()) {
                    shortCutItem.setSelected(false);
                    selectedCount--;
                    saveSelection(ActivityDashIconChoose.this, shortCutItem.getSiteName(), false);
                } else {
                    // Selecting is refused at the cap, for example with selectedCount 8 and
                    // maxSelection 8, while deselecting is always allowed, so the count stays
                    // between 0 and maxSelection.
                    if (selectedCount < maxSelection) {
                        shortCutItem.setSelected(true);
                        selectedCount++;
                        saveSelection(ActivityDashIconChoose.this, shortCutItem.getSiteName(), true);
                    } else {
                        Toast.makeText(ActivityDashIconChoose.this, "You can select up to " + maxSelection + " items only.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Redraws the whole grid so the toggled item shows its new state.
                dashAdapter.notifyDataSetChanged();

            }
        });
        // Restores flags and count from preferences; on a first run the eight seeded defaults give
        // selectedCount 8, and later runs give whatever the user last saved.
        selectedCount = 0;
        for (ModelDashShortCut s : siteList) {
            boolean isSelected = prefs.getBoolean("selected_" + s.getSiteName(), false);
            s.setSelected(isSelected);
            if (isSelected) {
                selectedCount++;
            }
        }
        // Next shares the back-button rules, so it also requires at least one selection.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                S4Class.getInstance().countManager();
                onBackPressed();
            }
        });
        // The back icon is shown only when opened from settings; on first setup the user has to go
        // forward through Next.
        if (fromSettings) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Ad unit strings and ad type come from preferences, defaulting to empty strings and 0
        // when absent.
        ShowSmallBannerAd(prefs.getString("add_edit_dash_icon_native", ""), prefs.getString("add_edit_dash_icon_banner", ""), prefs.getInt("choose_dashicon_screen_adtype", 0));
        View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes the interstitial preload run only once, after the
                // first layout pass, and not on every later layout change.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                S4Class.getInstance().PreLoadInterAd(ActivityDashIconChoose.this);

            }
        });

    }


    @Override
    public final void onDestroy() {
        // Ad resources are released before the superclass tears the activity down.
        releaseAdData();
        super.onDestroy();
    }
}
