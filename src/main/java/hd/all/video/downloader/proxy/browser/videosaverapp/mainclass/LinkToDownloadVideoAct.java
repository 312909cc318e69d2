/*
 * Shows a screen where the user pastes a video link to download, branded for the site named by the
 * "type" extra. onCreate reads the language and ad settings from default shared preferences,
 * inflates the layout, picks a title and image from the type, and attaches the listeners. Paste
 * and download clicks go to LinkPasteClickListener. Back and the social icon go through ads shown
 * by S4Class, while the help text returns a start page to the caller. A small banner is requested
 * once, and onDestroy releases ad data and then calls UtilsClass.cancelRetroCall.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import app.listeners.LinkParseCallback;
import app.listeners.LinkPasteClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.List;

/**
 * Extends AdmobBannerBaseActivity, whose ShowSmallBannerAd and releaseAdData this activity calls
 * at creation and destruction.
 */
public class LinkToDownloadVideoAct extends AdmobBannerBaseActivity {
    public String linkText = "";
    public EditText linkInput;
    /**
     * Set while a link check runs, so repeated download taps start no second check.
     */
    public boolean linkChecked = false;
    public Button pasteBtn;
    public Button downloadBtn;
    public ImageView vectorimage;
    public TextView actionbartext, actionbarhelptext;

    public SharedPreferences preferences;

    public ClipboardManager clipboardManager;
    /**
     * Read from the ad_every_time_down_ad preference in onCreate, and stays 0 when that preference
     * is absent.
     */
    public int downloadAdInterval = 0;
    /**
     * Set before the first banner request, so onCreate asks for the small banner only once per
     * instance.
     */
    public boolean isBannerShow = false;
    public boolean isNoInternet = false;
    public ImageView social;
    public ImageView back;
    public TextView helptext;
    /**
     * Site name from the "type" extra. It stays empty when the intent has no extras, which selects
     * the generic Link branding and the search start page.
     */
    public String siteType = "";

    public RelativeLayout checkLayout, errorLayout;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 8845 is the only one handled: its result, whatever the resultCode,
            // opens the rate-us dialog with false.
            case 8845:
                UtilsClass.showRateUsDialogNew(LinkToDownloadVideoAct.this, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A nonzero is_back_enable preference (default 0) makes back show an ad first, passing
        // LinkParseCallback with index 0; otherwise the screen closes at once.
        if (preferences.getInt("is_back_enable", 0) != 0) {
            S4Class.getInstance().DisplayAd(LinkToDownloadVideoAct.this, false, "past_link_backpressed", new LinkParseCallback(this, 0));
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences come from the shared S4Class instance used as context, the same store
        // MailByAppFeedback reads app_language from.
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String lang = preferences.getString("app_language", "");
        // An empty app_language means no override. Otherwise the locale is set before
        // setContentView, so the layout is inflated after any change it makes.
        if (!lang.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, lang);
        }
        setContentView(R.layout.paste_link_activity);
        this.linkInput = findViewById(R.id.edtLink);
        this.pasteBtn = findViewById(R.id.txtPaste);
        this.checkLayout = findViewById(R.id.relativeCheck);
        this.errorLayout = findViewById(R.id.relativeError);
        this.downloadBtn = findViewById(R.id.txtDownload);
        this.helptext = findViewById(R.id.textHelpText);
        this.social = findViewById(R.id.icon_social);
        this.vectorimage = findViewById(R.id.icon_vectorimage);
        this.back = findViewById(R.id.icon_back);
        this.actionbartext = findViewById(R.id.txtTba1Text);
        this.actionbarhelptext = findViewById(R.id.txtTba2Text);
        // Both status layouts start hidden.
        checkLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // API 24 and up use the fromHtml overload that takes a flags argument; older releases only
        // have the single-argument form, so the same help markup is passed to each.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.helptext.setText(Html.fromHtml("<p><strong>How to use:</strong></p>\n<p><br />1. copy the link from the browser or your favorite sites and paste it in the URL box.<br />2. Press the download button and start the download.<br />3. Choose your desired video resolution and click on the download button.<br />4. Play and manage all the downloaded video files in the \"Downloaded\" tab.</p>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            helptext.setText(Html.fromHtml("<p><strong>How to use:</strong></p>\n<p><br />1. copy the link from the browser or your favorite sites and paste it in the URL box.<br />2. Press the download button and start the download.<br />3. Choose your desired video resolution and click on the download button.<br />4. Play and manage all the downloaded video files in the \"Downloaded\" tab.</p>"));
        }
        downloadAdInterval = preferences.getInt("ad_every_time_down_ad", 0);
        // Extras are optional; without them siteType keeps its empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            siteType = bundle.getString("type");
        }
        // isBannerShow is false on a fresh instance, so this runs once. The native and banner ad
        // unit strings come from preferences and are empty when unset.
        if (!isBannerShow) {
            isBannerShow = true;
            ShowSmallBannerAd(preferences.getString("addurl_native", ""), preferences.getString("addurl_banner", ""), 2);
        }
        // Matching ignores case, so "facebook" and "Facebook" pick the same title and image. "All"
        // and any unknown value share the generic Link title and image.
        if (siteType.equalsIgnoreCase("Instagram")) {
            this.actionbartext.setText("Instagram");
            this.vectorimage.setImageResource(R.drawable.img_as_instra);
        } else if (siteType.equalsIgnoreCase("Facebook")) {
            this.actionbartext.setText("Facebook");
            this.vectorimage.setImageResource(R.drawable.img_as_fb);
        } else if (siteType.equalsIgnoreCase("TikTok")) {
            this.actionbartext.setText("TikTok");
            this.vectorimage.setImageResource(R.drawable.img_as_yikyok);
        } else if (siteType.equalsIgnoreCase("Twitter")) {
            this.actionbartext.setText("Twitter");
            this.vectorimage.setImageResource(R.drawable.img_as_twitter);
        } else if (siteType.equalsIgnoreCase("All")) {
            this.actionbartext.setText("Link");
            this.vectorimage.setImageResource(R.drawable.img_darf_cmn);
        } else {
            actionbartext.setText("Link");
            vectorimage.setImageResource(R.drawable.img_darf_cmn);
        }

        // Kept in a public field alongside the buttons. Paste and download share
        // LinkPasteClickListener, told apart by index 0 and 1.
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.pasteBtn.setOnClickListener(new LinkPasteClickListener(this, 0));
        this.downloadBtn.setOnClickListener(new LinkPasteClickListener(this, 1));

        // The back icon goes through onBackPressed, so it obeys the same is_back_enable ad gate as
        // the system back key.
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.social.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Up to API 29, the storage read and write permissions are requested with
                // TedPermission before the ad. On newer releases the ad is shown straight away
                // with LinkParseCallback index 1.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    TedPermission.create().setPermissionListener(new DownloadsPermissionListener(LinkToDownloadVideoAct.this)).setRationaleTitle(getResources().getString(R.string.Storage_Permission)).setRationaleMessage(getResources().getString(R.string.Storage_Permission_download_msg)).setDeniedTitle(getResources().getString(R.string.Storage_Permission_deny)).setDeniedMessage(getResources().getString(R.string.Storage_Permission_deny_msg)).setGotoSettingButtonText(getResources().getString(R.string.settings)).setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").check();
                } else {
                    S4Class.getInstance().DisplayAd(LinkToDownloadVideoAct.this, false, "past_link_downloaded_videos", new LinkParseCallback(LinkToDownloadVideoAct.this, 1));
                }
            }
        });
        // Hands a start page back to the caller instead of downloading. With a network, it sets
        // RESULT_OK with a video_url extra holding the home page for siteType, finishes, then
        // calls countManager; offline it only shows the no-internet toast. Example: "TikTok"
        // returns the TikTok home page, while "All" or an unknown value returns the Google home
        // page.
        this.actionbarhelptext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (siteType.equalsIgnoreCase("Instagram")) {
                    if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_url", "https://www.instagram.com/");
                        // setResult comes before finish so the caller receives this result and its
                        // extra.
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        S4Class.getInstance().countManager();
                    } else {
                        UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                    }
                } else if (siteType.equalsIgnoreCase("Facebook")) {
                    if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_url", "https://www.facebook.com/");
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        S4Class.getInstance().countManager();
                    } else {
                        UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                    }
                } else if (siteType.equalsIgnoreCase("TikTok")) {
                    if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_url", "https://www.tiktok.com/");
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        S4Class.getInstance().countManager();
                    } else {
                        UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                    }
                } else if (siteType.equalsIgnoreCase("Twitter")) {
                    if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_url", "https://x.com/");
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        S4Class.getInstance().countManager();
                    } else {
                        UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                    }
                } else if (siteType.equalsIgnoreCase("All")) {
                    if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("video_url", "https://www.google.com/");
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        S4Class.getInstance().countManager();
                    } else {
                        UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                    }
                } else if (UtilsClass.isNetworkAvailable(LinkToDownloadVideoAct.this)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("video_url", "https://www.google.com/");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    S4Class.getInstance().countManager();
                } else {
                    UtilsClass.showToastMsg(LinkToDownloadVideoAct.this.getResources().getString(R.string.no_internet), LinkToDownloadVideoAct.this, false);
                }
            }
        });
    }


    @Override
    public final void onDestroy() {
        // Ad data is released before super.onDestroy, and cancelRetroCall runs after it.
        releaseAdData();
        super.onDestroy();
        UtilsClass.cancelRetroCall();
    }

    /**
     * Storage permission result of the paste screen's downloads icon (API 29 and below): a grant shows
     * the ad, then opens the finished downloads (CallbackDispatcher 2).
     */
    static class DownloadsPermissionListener implements PermissionListener {
        public final LinkToDownloadVideoAct activity;

        public DownloadsPermissionListener(LinkToDownloadVideoAct linkToDownloadVideoAct) {
            activity = linkToDownloadVideoAct;
        }

        @Override
        public void onPermissionGranted() {
            S4Class.getInstance().DisplayAd(activity, false, "past_link_downloaded_videos", new CallbackDispatcher(this, 2));
        }

        // A denial does nothing here; the user sees only the rationale and denied texts set on the
        // TedPermission builder.
        @Override
        public void onPermissionDenied(List<String> list) {
        }
    }
}
