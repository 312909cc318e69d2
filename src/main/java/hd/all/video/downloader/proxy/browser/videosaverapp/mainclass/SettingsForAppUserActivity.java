/*
 * Settings screen that reads and writes app preferences in the default SharedPreferences and
 * reports back to its caller what changed. onCreate applies a saved language, sets the two toggles
 * from stored values, hides rows based on rating, subscription and consent flags, and wires every
 * row to the shared onClick dispatcher. onClick chooses a branch by view id: a search engine
 * dialog that saves a choice on submit, a clear-cache confirmation, and launches of other screens,
 * the share chooser, web pages and the consent form. Each toggle switch or saved change sets a
 * flag, and onBackPressed, also reached from the toolbar's up arrow, returns those flags as result
 * extras before finishing.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

import app.listeners.DialogButtonColorizer;
import app.listeners.DialogButtonListener;
import app.listeners.PrivacyOptionsCallback;

import java.io.File;

public class SettingsForAppUserActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int NO_FLAGS = 0;
    public RelativeLayout searchEngineLayout, clearDataLayout, changeLanguageLayout, manageSubscriptionLayout,
            dashIconLayout, howToUseLayout, feedbackLayout, rateUsLayout, shareAppLayout, privacyPolicyLayout, changePrivacyLayout;
    public LabeledSwitch adBlockerSwitch, incognitoSwitch;
    public SharedPreferences sharedPreference;
    /**
     * selectedSearchEngine holds the stored engine key (se_one to se_five) and pendingSearchEngine
     * the key chosen in the open dialog.
     */
    public String selectedSearchEngine, pendingSearchEngine;
    public ADSDKConsentManager googleMobileAdsConsentManager;
    /**
     * These four flags start false and are only ever set to true; onBackPressed sends them back to
     * the caller.
     */
    public boolean adBlockerChanged = false;
    public boolean incognitoChanged = false;
    public boolean searchEngineChanged = false;
    public boolean iconChanged = false;

    // Deletes everything in the app data directory except "lib" and "files".
    public void clearAllData(File file) {
        // Works on the parent directory of the given file, not on the file itself; a null file, or
        // one with no parent, leaves everything as it is.
        if (file != null && file.getParent() != null) {
            File appDir = new File(file.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                if (children != null) {
                    for (String s : children) {
                        if (!s.equals("lib") && !s.equals("files")) {
                            // Each remaining child is deleted recursively, and because the return
                            // value is ignored, a failure on one child does not stop the loop over
                            // the others.
                            deleteDirClearData(new File(appDir, s));
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete only
     * removes empty directories. It returns false at the first child that fails, leaving the rest
     * of that directory in place, and returns true only if the file itself was deleted.
     */
    public boolean deleteDirClearData(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String s : children) {
                    boolean deletedSuccessfully = deleteDirClearData(new File(file, s));
                    if (!deletedSuccessfully) {
                        return false;
                    }
                }
            }
        }
        if (file != null) {
            // For a plain file the loop above is skipped, and this single delete decides the
            // result.
            return file.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        backIntent.putExtra("isPrivacyChange", incognitoChanged);
        backIntent.putExtra("is_ab_changed", adBlockerChanged);
        // is_ua_changed is always false here, since nothing on this screen sets it.
        backIntent.putExtra("is_ua_changed", false);
        backIntent.putExtra("is_se_changed", searchEngineChanged);
        backIntent.putExtra("isIconChanged", iconChanged);
        // setResult must run before finish() for the caller to receive these extras.
        setResult(Activity.RESULT_OK, backIntent);
        finish();
        // finish() does not end this method, so this line still runs after the close has been
        // requested.
        S4Class.getInstance().countManager();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.realtiveSearchEngine) {
            // Reloaded on every open so the radio buttons show the last saved engine, including
            // one saved in an earlier dialog session; a choice left unsubmitted is dropped.
            selectedSearchEngine = sharedPreference.getString("app_default_search", "se_one");
            pendingSearchEngine = selectedSearchEngine;
            final Dialog dialog = new Dialog(SettingsForAppUserActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_popupview_for_search_engine_layout);
            // The transparent window background means only the layout's own drawn shape shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            final RadioGroup radioGroup = dialog.findViewById(R.id.radioSeqrachMode);
            Button txtSubMit = dialog.findViewById(R.id.txtSubMit);
            ImageView imgClose = dialog.findViewById(R.id.imgClose);

            RadioButton radioGoogle, radioDuckDuckGo, radioFacebook, radioBing, radioYahoo;

            radioGoogle = dialog.findViewById(R.id.radioGoogle);
            radioDuckDuckGo = dialog.findViewById(R.id.radioDuckDuckGo);
            radioFacebook = dialog.findViewById(R.id.radioFacebook);
            radioBing = dialog.findViewById(R.id.radioBing);
            radioYahoo = dialog.findViewById(R.id.radioYahoo);

            // Maps the stored key to a radio button. An unknown key leaves every button unchecked,
            // and pendingSearchEngine keeps that key until a radio is picked.
            if (selectedSearchEngine.equalsIgnoreCase("se_one")) {
                radioGoogle.setChecked(true);
            } else if (selectedSearchEngine.equalsIgnoreCase("se_two")) {
                radioDuckDuckGo.setChecked(true);
            } else if (selectedSearchEngine.equalsIgnoreCase("se_three")) {
                radioFacebook.setChecked(true);
            } else if (selectedSearchEngine.equalsIgnoreCase("se_four")) {
                radioBing.setChecked(true);
            } else if (selectedSearchEngine.equalsIgnoreCase("se_five")) {
                radioYahoo.setChecked(true);
            }

            // Only a change in selection updates pendingSearchEngine, so submitting without
            // touching the radios saves the engine loaded above again.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup checkedGroup, int checkedId) {
                    if (checkedId == R.id.radioGoogle) {
                        pendingSearchEngine = "se_one";
                    } else if (checkedId == R.id.radioDuckDuckGo) {
                        pendingSearchEngine = "se_two";
                    } else if (checkedId == R.id.radioFacebook) {
                        pendingSearchEngine = "se_three";
                    } else if (checkedId == R.id.radioBing) {
                        pendingSearchEngine = "se_four";
                    } else if (checkedId == R.id.radioYahoo) {
                        pendingSearchEngine = "se_five";
                    }
                }
            });

            // Closing discards the pending choice: nothing is saved and searchEngineChanged keeps
            // its value.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            txtSubMit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // pendingSearchEngine can only be empty if the stored preference was empty,
                    // because the radio listener assigns only non-empty keys; in that case nothing
                    // is saved.
                    if (!pendingSearchEngine.equalsIgnoreCase("")) {
                        // apply() writes asynchronously. The flag set next makes onBackPressed
                        // report a change even when the same engine was submitted again.
                        sharedPreference.edit().putString("app_default_search", pendingSearchEngine).apply();
                        searchEngineChanged = true;
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            Window window = dialog.getWindow();
            // Widens the shown dialog window to full screen width, with height wrapping its
            // content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        } else if (v.getId() == R.id.realtiveclearData) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(getResources().getString(R.string.cache_management));
            builder.setMessage(getResources().getString(R.string.delete_app_cache));
            // Yes goes to a ConfirmClickListener built with this activity and the value 2; No uses
            // the shared dismiss listener.
            builder.setPositiveButton(getResources().getString(R.string.Yes), new ConfirmClickListener(SettingsForAppUserActivity.this, 2));
            builder.setNegativeButton(getResources().getString(R.string.No), DialogButtonListener.dismissSettingsDialog);
            final AlertDialog dialog = builder.create();
            // Button colours are applied from the show listener, because an AlertDialog's buttons
            // do not exist until the dialog is shown.
            dialog.setOnShowListener(new DialogButtonColorizer(dialog, 1));
            dialog.show();
        } else if (v.getId() == R.id.realtiveHowUse) {
            Intent intent = new Intent(SettingsForAppUserActivity.this, HowToDownloadActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.realtiveAppFeedBack) {
            Intent intent = new Intent(SettingsForAppUserActivity.this, MailByAppFeedback.class);
            intent.putExtra("page_url", "settings");
            startActivity(intent);
        } else if (v.getId() == R.id.realtiveRateUs) {
            UtilsClass.showRateUsDialogNew(this, true);
        } else if (v.getId() == R.id.realtiveShareApp) {
            // The share text is the app message, a blank line, then the download link string.
            String shareMessage = getResources().getString(R.string.shareappmessage) + " \n\n " + getString(R.string.app_download_link);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // The chooser lists apps that accept plain text; if starting it fails, the error
                // is only printed.
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else if (v.getId() == R.id.realtivePrivacyPolicy) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the privacy policy URL from resources in any app that handles ACTION_VIEW;
                // if no such app exists, the exception is printed and nothing else happens.
                i.setData(Uri.parse(getString(R.string.privay_url)));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.realtiveChangePrivacy) {
            try {
                // The consent manager is set in onCreate, and this row is visible only when that
                // manager reports that privacy options are required.
                if (googleMobileAdsConsentManager != null) {
                    googleMobileAdsConsentManager.showPrivacyOptionsForm(SettingsForAppUserActivity.this, new PrivacyOptionsCallback(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.realtiveChangeLng) {
            Intent intent = new Intent(SettingsForAppUserActivity.this, ActForAppLanguage.class);
            startActivity(intent);
        } else if (v.getId() == R.id.relChgeDashICon) {
            // Set before the chooser opens, so the caller is told the icon changed even if the
            // user leaves without picking one.
            iconChanged = true;
            Intent i = new Intent(SettingsForAppUserActivity.this, ActivityDashIconChoose.class);
            i.putExtra("isFromSetting", true);
            startActivity(i);
        } else if (v.getId() == R.id.realtiveManageSub) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Opens the Play Store subscriptions page; if no app can handle it, a toast says
                // no browser is available.
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                UtilsClass.showToastMsg("No browser available", SettingsForAppUserActivity.this, false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default shared preferences belong to the app package, so getting them through the
        // application instance gives the same store as any other context in the app.
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String lng = sharedPreference.getString("app_language", "");
        // The saved language is applied before setContentView, so the layout inflates with that
        // locale; an empty value keeps the system locale.
        if (!lng.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, lng);
        }
        setContentView(R.layout.act_setting_screen);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar() is non-null here only because a toolbar was set on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        adBlockerSwitch = findViewById(R.id.SwitchAdBlocker);
        incognitoSwitch = findViewById(R.id.SwitchICognitoMode);
        searchEngineLayout = findViewById(R.id.realtiveSearchEngine);
        clearDataLayout = findViewById(R.id.realtiveclearData);
        changeLanguageLayout = findViewById(R.id.realtiveChangeLng);
        manageSubscriptionLayout = findViewById(R.id.realtiveManageSub);
        howToUseLayout = findViewById(R.id.realtiveHowUse);
        feedbackLayout = findViewById(R.id.realtiveAppFeedBack);
        rateUsLayout = findViewById(R.id.realtiveRateUs);
        shareAppLayout = findViewById(R.id.realtiveShareApp);
        privacyPolicyLayout = findViewById(R.id.realtivePrivacyPolicy);
        changePrivacyLayout = findViewById(R.id.realtiveChangePrivacy);
        dashIconLayout = findViewById(R.id.relChgeDashICon);
        googleMobileAdsConsentManager = ADSDKConsentManager.getInstance(S4Class.getInstance());
        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
            changePrivacyLayout.setVisibility(View.VISIBLE);
        } else {
            changePrivacyLayout.setVisibility(View.GONE);
        }

        // When nothing is stored yet, the ad blocker defaults to on and incognito to off.
        boolean toggleState = sharedPreference.getBoolean("app_adblocker", true);
        adBlockerSwitch.setOn(toggleState);

        boolean incognitoToggle = sharedPreference.getBoolean("is_priacy_onn", false);
        incognitoSwitch.setOn(incognitoToggle);

        // Loaded here as well, although the search engine dialog reloads both fields each time it
        // opens.
        selectedSearchEngine = sharedPreference.getString("app_default_search", "se_one");
        pendingSearchEngine = selectedSearchEngine;
        searchEngineLayout.setOnClickListener(this);
        clearDataLayout.setOnClickListener(this);
        changeLanguageLayout.setOnClickListener(this);
        manageSubscriptionLayout.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        changePrivacyLayout.setOnClickListener(this);
        dashIconLayout.setOnClickListener(this);
        // The rate row shows only when the user has not rated, is_pro_mem_subscription is not 1
        // and is_rating_flow is non-zero; any one failing hides it. Example: rated false,
        // subscription 0, flow 1 gives VISIBLE; with flow 0 the row is GONE.
        if (sharedPreference.getBoolean("app_user_rated_app", false)) {
            rateUsLayout.setVisibility(View.GONE);
        } else {
            int isSubscriptionPurchased = sharedPreference.getInt("is_pro_mem_subscription", 0);
            if (isSubscriptionPurchased == 1) {
                rateUsLayout.setVisibility(View.GONE);
            } else {
                int rateFlow = sharedPreference.getInt("is_rating_flow", 0);
                if (rateFlow == 0) {
                    rateUsLayout.setVisibility(View.GONE);
                } else {
                    rateUsLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The separate key is_setting_subscription controls the manage-subscription row: 1 hides
        // it, and any other value, including the default 0, shows it.
        int isSubscriptionPurchased = sharedPreference.getInt("is_setting_subscription", 0);
        if (isSubscriptionPurchased == 1) {
            manageSubscriptionLayout.setVisibility(View.GONE);
        } else {
            manageSubscriptionLayout.setVisibility(View.VISIBLE);
        }


        adBlockerSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                try {
                    // The flag is set on any switch, so switching back to the original value still
                    // reports a change, and it is set before the write, so a failed save still
                    // counts.
                    adBlockerChanged = true;
                    sharedPreference.edit().putBoolean("app_adblocker", isOn).apply();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        incognitoSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                try {
                    // Same pattern as the ad blocker toggle: any switch marks incognito as changed
                    // and stores the new state under is_priacy_onn.
                    incognitoChanged = true;
                    sharedPreference.edit().putBoolean("is_priacy_onn", isOn).apply();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key, so the result extras are set
        // either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
