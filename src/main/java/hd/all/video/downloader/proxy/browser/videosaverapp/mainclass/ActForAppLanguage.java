/*
 * Lets the user pick the app language from a fixed list and saves the choice under "app_language"
 * in the default shared preferences. onCreate applies any saved locale before inflating the
 * layout, reads launch flags from the intent extras, and builds the list only in the first global
 * layout callback. Tapping a row changes selectedLangKey; the back arrow, the Next button and the
 * system back all go through onBackPressed, which saves the key and opens the next screen chosen
 * from the launch flags.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;

public class ActForAppLanguage extends AdmobBannerBaseActivity {

    public RecyclerView recyclerView;
    public TextView nextButton;
    public ImageView backButton;

    public final ArrayList<NewLanguagePojo> languageList = new ArrayList<>();
    public AdapterAppLanguage languageAdapter;
    /**
     * Holds the key that is both shown as selected and written back on leaving; it is replaced by
     * the saved value in onCreate.
     */
    public String selectedLangKey = "en";
    public boolean fromSplash = false, fromExtraScreen = false, showProDiscount = false;
    /**
     * A value of 0 together with showProDiscount opens the premium dialog once the list is built.
     */
    public int proMemSubscription;
    public String strikePrice = "";
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        // The locale is set before setContentView so the inflated layout uses it; an empty value
        // means none was saved and the default locale stays.
        String langCode = preferences.getString("app_language", "");
        if (!langCode.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.app_language_list_act);

        // Unlike the read above, this default is "en", so with nothing saved English comes up
        // selected.
        selectedLangKey = preferences.getString("app_language", "en");
        proMemSubscription = preferences.getInt("is_pro_mem_subscription", 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSplash = bundle.getBoolean("isFromSplass", false);
            fromExtraScreen = bundle.getBoolean("goExtraScreen", false);
            showProDiscount = bundle.getBoolean("show_pro_discount", false);
            strikePrice = bundle.getString("strickePrice", "");
        }
        recyclerView = findViewById(R.id.recyclerView);
        nextButton = findViewById(R.id.tvNext);
        backButton = findViewById(R.id.imgBack);

        // When launched from the splash flow the back arrow is hidden, leaving Next or system back
        // as the way out.
        if (fromSplash) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Next does exactly what back does: saves the choice and navigates on.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ShowSmallBannerAd(preferences.getString("lang_native",""), preferences.getString("lang_banner",""), preferences.getInt("lang_screen_adtype",0));

        View rootView = findViewById(android.R.id.content);
        // The listener removes itself on its first call, so later layout passes never rebuild the
        // list and reset the user's choice.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                languageList.clear();
                languageList.add(new NewLanguagePojo("English", "English", "en", 0));
                languageList.add(new NewLanguagePojo("Français", "French", "fr", 0));
                languageList.add(new NewLanguagePojo("Española", "Spanish", "es", 0));
                languageList.add(new NewLanguagePojo("Русский", "Russian", "ru", 0));
                languageList.add(new NewLanguagePojo("Yoruba", "Yoruba", "yo", 0));
                languageList.add(new NewLanguagePojo("kiswahili", "Swahili", "sw", 0));
                languageList.add(new NewLanguagePojo("العربية", "Arabic", "ar", 0));
                languageList.add(new NewLanguagePojo("Indonesia", "Indonesian", "in", 0));
                languageList.add(new NewLanguagePojo("Português", "Portuguese", "pt", 0));
                languageList.add(new NewLanguagePojo("Deutsch", "German", "de", 0));
                languageList.add(new NewLanguagePojo("हिंदी", "Hindi", "hi", 0));

                // Marks only the first entry whose key matches case-insensitively; a saved code
                // not in the list leaves no row selected, while selectedLangKey keeps that code.
                for (int i = 0; i < languageList.size(); i++) {
                    if (languageList.get(i).getLangKey().equalsIgnoreCase(selectedLangKey)) {
                        languageList.get(i).setIs_select(1);
                        break;
                    }
                }

                SafeLayoutManager recyclerLayoutManager = new SafeLayoutManager(ActForAppLanguage.this);
                recyclerView.setLayoutManager(recyclerLayoutManager);
                recyclerView.setHasFixedSize(true);
                languageAdapter = new AdapterAppLanguage(ActForAppLanguage.this, languageList);
                recyclerView.setAdapter(languageAdapter);

                languageAdapter.setOnItemClickListener(new AdapterAppLanguage.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, int langId) {
                        // Position -1 is ignored; otherwise every flag is cleared before one is
                        // set, so at most one row is marked, e.g. tapping row 2 clears row 0 and
                        // marks row 2.
                        if (position != -1) {
                            for (int i = 0; i < languageList.size(); i++) {
                                languageList.get(i).setIs_select(0);
                            }
                            selectedLangKey = languageList.get(position).getLangKey();
                            languageList.get(position).setIs_select(1);
                            languageAdapter.notifyDataSetChanged();
                        }
                    }
                });

                if (proMemSubscription == 0 && showProDiscount) {
                    startActivity(new Intent(ActForAppLanguage.this, ActivityPremiumDialog.class).putExtra("strickePrice", strikePrice));
                }
                // The interstitial is preloaded here, after the list is set up.
                S4Class.getInstance().PreLoadInterAd(ActForAppLanguage.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The key is saved on every exit, even when unchanged; apply writes asynchronously.
        preferences.edit().putString("app_language", selectedLangKey).apply();
        // From splash with goExtraScreen set, the icon chooser opens with isFromSetting false; in
        // every other case the dashboard opens, and this screen finishes either way.
        if (fromSplash) {
            if (fromExtraScreen) {
                startActivity(new Intent(this, ActivityDashIconChoose.class).putExtra("isFromSetting",false));
                finish();
            } else {
                startActivity(new Intent(this, MainDashBoardActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, MainDashBoardActivity.class));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Ad data is released before the superclass tears the activity down.
        releaseAdData();
        super.onDestroy();
    }

    /**
     * Any exception thrown while laying out children is caught and discarded instead of
     * propagating out of the layout pass.
     */
    public static class SafeLayoutManager extends LinearLayoutManager {

        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {

            }
        }
    }
}
