/*
 * Runs an in-app tabbed web browser behind a homepage dashboard, and watches the pages it loads
 * for downloadable video files, which it offers through a floating download button. Each tab wraps
 * a WebView built by createWebView. Its client passes every requested resource URL to
 * resourceUrlChecking, which stores matches in the static videoLinkCache through
 * checkForDownloadStatus and then lets checkLinkisValid set the button's tag, icon and visibility.
 * The static currentTabIndex points into tabs and is read by getCurrentTab, which nearly every
 * handler uses, so onCreate opens the first tab before any click, back press or page event can
 * arrive. The homepage and the browsing layout are swapped by loadUrlInView, onBackPressed and the
 * search-area click, while onClick and handleMenuAction route dashboard buttons to ads, dialogs
 * and other screens, whose results return through onActivityResult.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.hadi.emojiratingbar.SylaRoBar;
import com.hadi.emojiratingbar.RateStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import app.listeners.DownloadStartListener;
import app.listeners.NoOpRunnable;
import app.listeners.SearchKeyListener;
import app.listeners.ShowAdClickListener;
import app.listeners.SheetClickListener;
import app.listeners.SuggestionClickListener;
import app.listeners.WebViewLongClickListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.FetcherForAdBlocker;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdBlocker;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobDashActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.ProChecker;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.SQStorage;

import info.guardianproject.netcipher.webkit.WebkitProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONArray;

import tasks.ProxyApplyRunnable;

/**
 * Acts as the tab observer, the URL-change listener and the click handler for its own views. The
 * same instance is therefore added to tabListeners, webDataListeners and every dashboard view in
 * onCreate, and onDestroy removes it from both lists.
 */
public class MainDashBoardActivity extends AdmobDashActivity implements ListnerForWebData, ListenerForLinkChan, ListnerTabChange, View.OnClickListener {
    /**
     * Static, so it outlives a single activity instance; onCreate resets it to 0. Every tab
     * operation treats it as an index into tabs, so it must stay within 0..tabs.size()-1 whenever
     * getCurrentTab runs.
     */
    public static int currentTabIndex;
    public static int requestId;
    /**
     * Raw static map from a page URL to the CopyOnWriteArrayList of VdInfos found on that page. It
     * survives activity recreation and is only cleared as a whole, on the two hosts named in
     * resourceUrlChecking.
     */
    public static HashMap videoLinkCache = new HashMap<>();
    public Toolbar toolbar;
    public ClipboardManager clipboardManager;
    public RecyclerView shortCutList;
    public AutoCompleteTextView urlInput;
    public RelativeLayout homepageLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout rateLayout;
    public Button rateButton;
    public SylaRoBar sylaRoBar;
    public SQStorage bookmarkStorage;
    public RelativeLayout searchLayout;
    public FrameLayout webViewContainer;
    public LinearLayout topEnableViews;
    public ScrollView homepageScroll;
    public RelativeLayout whatsappSaverLayout;
    public RelativeLayout shareAppLayout;
    public RelativeLayout tabLayout1;
    public RelativeLayout tabLayout2;
    public RelativeLayout tabLayout3;
    public RelativeLayout tabLayout4;
    public RelativeLayout tabLayout5;
    public TabsForAdapter tabsAdapter;
    public LottieAnimationView premiumIcon;
    public ImageView rateIcon;
    public ImageView homeIcon;
    public ImageView proxyToggle;
    public TextView adBlockerStatusText;
    public ImageView adBlockerToggle;
    public TextView privacyStatusText;
    public ImageView privacyToggle;
    public TextView proxyStatusText;
    /**
     * Opens the link list screen when copied text matches isValidTwitterVideoUrlRegex. The
     * listener is only registered between onResume and onPause, and any failure while reading the
     * clip is printed and ignored.
     */
    public ClipboardManager.OnPrimaryClipChangedListener clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            try {
                if (MainDashBoardActivity.this.clipboardManager.hasPrimaryClip() && MainDashBoardActivity.this.clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // coerceToText also turns a URI or intent clip into text, so only an empty
                    // result ends the handler here, not a clip that is not text.
                    String clipText = MainDashBoardActivity.this.clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(MainDashBoardActivity.this).toString();
                    if (TextUtils.isEmpty(clipText)) {
                        return;
                    }
                    // lastClipTime is refreshed by every non-empty clip. With clips at 1000 ms and
                    // 1600 ms the gap is 600 ms, so the second one is ignored even when it is a
                    // valid link.
                    if (System.currentTimeMillis() - MainDashBoardActivity.this.lastClipTime > TimeUnit.SECONDS.toMillis(1) && MainDashBoardActivity.isValidTwitterVideoUrlRegex(clipText)) {
                        if (UtilsClass.isNetworkAvailable(MainDashBoardActivity.this)) {
                            // The current page is paused while the link screen is open; the 1591
                            // branch of onActivityResult resumes it.
                            if (MainDashBoardActivity.this.getCurrentWebView() != null)
                                MainDashBoardActivity.this.getCurrentWebView().onPause();
                            Intent intent = new Intent(MainDashBoardActivity.this, VideoUrlsActivity.class);
                            intent.putExtra("d_url", clipText);
                            // The current tab's title travels with the link, so the screen that
                            // lists the videos gets a page title for them.
                            intent.putExtra("d_title", MainDashBoardActivity.this.getCurrentTab().title);
                            intent.putExtra("type_", "natural");
                            MainDashBoardActivity.this.startActivityForResult(intent, 1591);
                        } else {
                            UtilsClass.showToastMsg(MainDashBoardActivity.this.getResources().getString(R.string.no_internet), MainDashBoardActivity.this, false);
                        }
                    }
                    // Recorded after both matching and non-matching clips, so the one-second
                    // window always starts from the latest clip of any kind.
                    MainDashBoardActivity.this.lastClipTime = System.currentTimeMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Full catalogue, filled once by fillShortCutList. selectedShortCuts holds the subset the
     * user picked, in this catalogue's order.
     */
    public ArrayList<ModelDashShortCut> allShortCuts = new ArrayList<>();
    public RelativeLayout feedbackLayout;
    public ProChecker proChecker = null;
    /**
     * Preference key that stays true until fillShortCutList has written the default shortcut
     * selection once.
     */
    public String firstShortCutSelectionKey = "is_first_short_cut_selection";
    /**
     * Resolved in onCreate from the "user_ag_set" preference and applied to every tab not in
     * desktop mode. onActivityResult replaces it when settings report a change.
     */
    public String userAgent;
    /**
     * Search URL template with a %s placeholder, which loadUrlInView fills with the typed query.
     */
    public String searchEngine;
    /**
     * File name that startDownload uses inside the external cache dir; when empty, startDownload
     * replaces it with "File-" plus the current time in milliseconds.
     */
    public String downloadFileName;
    /**
     * URL that startDownload fetches; it must be non-empty and pass UtilsClass.IsValidUrl, or no
     * download starts.
     */
    public String pendingDownloadUrl;
    public String pendingDownloadTitle;
    /**
     * Time of the last "Press again to exit" toast; a second back press within 2000 ms of it
     * leaves the app.
     */
    public long lastBackPressTime = 0L;
    /**
     * Source of tab ids. It is pre-incremented in addTab, so ids start at 1 and are never reused
     * after a tab is closed.
     */
    public int tabCounter = 0;
    public ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Holds this activity from onCreate on; onDestroy removes it again.
     */
    public ArrayList tabListeners = new ArrayList<>();
    public ArrayList webDataListeners = new ArrayList<>();
    /**
     * Last link handed to checkLinkisValid; the no-video dialog of the download button derives its
     * host from this value.
     */
    public String currentUrl = "";
    /**
     * Lets checkLinkisValid skip a page link it has just handled, unless the call comes from a
     * file detection.
     */
    public String lastValidUrl = "";
    public boolean showProDiscount = false;
    public String strikePrice = "";
    /**
     * Score from the emoji rating bar, 1 to 5. Above 4 the rate button opens the store; otherwise
     * it opens the feedback screen with the score.
     */
    public int rateScore = 5;
    public ImageView reloadCancelButton;
    /**
     * Set by onPageStarted and cleared by onPageFinished of any tab, so it reflects the most
     * recent load event rather than one particular tab.
     */
    public boolean isPageLoading = false;
    public PermissionListener downloadPermissionListener;
    public PermissionListener whatsappPermissionListener;
    /**
     * Makes one download open the progress or finished screen only once, although onProgress fires
     * many times.
     */
    public boolean downloadStarted = false;
    /**
     * Keeps onResume and onPause from adding or removing clipChangeListener twice.
     */
    public boolean clipboardListenerAttached = false;
    public long lastClipTime = 0L;
    public ImageView tabCountIcon;
    /**
     * Read from "ad_every_time_down_ad"; a value of 1 is passed as true to DisplayAd when the
     * download button is tapped.
     */
    public int downloadAdInterval = 0;
    /**
     * Video link from the launching intent's extras; onCreate loads it into the first tab once
     * that tab exists.
     */
    public String incomingVideoUrl = "";
    /**
     * Final list shared with TabsForAdapter, so refreshTabPreviews clears and refills it in place
     * instead of replacing it.
     */
    public final ArrayList<PojoForTabs> tabPreviews = new ArrayList<>();
    /**
     * 1 marks a pro subscriber. Several methods reread it from "is_pro_mem_subscription" right
     * before they decide on ads or rating prompts.
     */
    public int proSubscriptionStatus = 0;
    public String countryFlagUrl = "";
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity reaches STARTED; the grant result is not used.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
            }
    );
    public AdapterDashShortCut shortCutAdapter;
    public ArrayList<ModelDashShortCut> selectedShortCuts = new ArrayList<>();
    public TextView headerText;
    public SharedPreferences prefs;
    /**
     * When true, cachePageSnapshot writes no history entries.
     */
    public boolean privacyModeEnabled = false;
    /**
     * Loaded from "proxy_enable"; 1 makes the top toggle row visible whenever the homepage is
     * shown.
     */
    public int proxyEnabled = 0;
    public boolean adBlockerEnabled;
    /**
     * Forces refreshAdBlockerState to build a new AdBlocker even when one already exists.
     */
    public boolean adBlockerNeedsReload = false;
    /**
     * Set by the work observer when FetcherForAdBlocker has stored new lists.
     */
    public boolean workCompleted = false;
    /**
     * Set together with the credentials by applyProxyResult when a proxy connection is reported as
     * on.
     */
    public boolean proxyActive = false;
    public String proxyUsername = "";
    public String proxyPassword = "";
    public CircleImageView tabIconImage;
    public FloatingActionButton downloadFab;
    public ImageView proxyLottie;
    /**
     * File-chooser callback of a page. The request code 1 branch of onActivityResult passes the
     * picked files to it and then drops it.
     */
    public ValueCallback<Uri[]> fileUploadCallback;
    public boolean fileChooserReady;
    /**
     * Built off the UI thread by AdBlockerInitTask, and set to null when the blocker is switched
     * off.
     */
    public AdBlocker adBlocker;
    /**
     * Replaced by a pooled or freshly loaded ad each time showExitAd runs; onDestroy destroys
     * whichever ad is held.
     */
    public NativeAd exitNativeAd;
    public NativeAd homeNativeAd;
    public LinearLayout proxyServerLayout;

    /**
     * Applies a proxy connect or disconnect result. Nothing changes unless status equals "yes",
     * ignoring case, and a null status throws. With connectType 1 the model's credentials and flag
     * image are taken; any other value clears them and restores the country flag. Every tab then
     * gets userAgent again, and tabs not on the homepage reload. Example: ("YES", 2, model)
     * switches the toggle off and reloads an open page tab but not a homepage tab.
     */
    public static void applyProxyResult(MainDashBoardActivity activity, String status, int connectType, ProxyPremiumModel model) {
        if (status.equalsIgnoreCase("yes")) {
            if (connectType == 1) {
                activity.proxyActive = true;
                activity.proxyUsername = model.getpUn();
                activity.proxyPassword = model.getpPw();
                Glide.with(activity).load(R.drawable.toggle_onn_img).into(activity.proxyToggle);
                activity.proxyStatusText.setText(activity.getString(R.string.enable));
                Glide.with(activity).load(model.getpFl()).into(activity.tabIconImage);
            } else {
                activity.proxyActive = false;
                activity.proxyUsername = "";
                activity.proxyPassword = "";
                Glide.with(activity).load(R.drawable.toggle_off_img).into(activity.proxyToggle);
                activity.proxyStatusText.setText(activity.getString(R.string.disable));
                Glide.with(activity).load(activity.countryFlagUrl).placeholder(R.drawable.ic_data_defalutdef_img).error(R.drawable.ic_data_defalutdef_img).into(activity.tabIconImage);
            }
            if (activity.tabs.size() > 0) {
                for (int i = 0; i < activity.tabs.size(); i++) {
                    activity.tabs.get(i).webView.getSettings().setUserAgentString(activity.userAgent);
                    // Tabs showing about:blank are the homepage and are not reloaded.
                    if (!activity.tabs.get(i).webView.getUrl().equals("about:blank")) {
                        activity.tabs.get(i).webView.reload();
                    }
                }
            }
        }
    }

    public static void cachePageSnapshot(MainDashBoardActivity activity, String title, String url, Bitmap icon) {
        boolean isLocalOrInternal = url.startsWith("file://") || url.endsWith("about:blank") || url.endsWith("/#");
        if (!isLocalOrInternal && !activity.privacyModeEnabled && activity.bookmarkStorage != null) {
            // Bitmap scaling and the history write run off the UI thread, because onPageStarted
            // calls this for every page load.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap iconThumbnail = null;
                    try {
                        // The favicon is scaled to a square of the _32sdp dimension before
                        // storing, and a null icon is stored as null. Any failure is swallowed, so
                        // a bad icon never breaks page loading.
                        int iconW = (int) activity.getResources().getDimension(R.dimen._32sdp);
                        int iconH = (int) activity.getResources().getDimension(R.dimen._32sdp);
                        if (icon != null)
                            iconThumbnail = Bitmap.createScaledBitmap(icon, iconW, iconH, true);
                        activity.bookmarkStorage.addToHistory(title, url, iconThumbnail, false);
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    public static boolean isValidTwitterVideoUrlRegex(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            try {
                String pattern = "https?://(?:www\\.|m\\.|mobile\\.)?(x|twitter)\\.com/(?:i/web|([^/]+))/status/(\\d+)";
                if (Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(url).find()) {
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Treats each string in S4Class.videoUrlPatterns as a case-insensitive regex and returns true at the
     * first one found anywhere in url. A null array returns false, and a pattern that fails to
     * compile is printed and skipped so the rest are still tried.
     */
    public static boolean isValidUrlRegex(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            if (S4Class.videoUrlPatterns == null) {
                return false;
            }
            for (int i = 0; i < S4Class.videoUrlPatterns.length; i++) {
                try {
                    if (Pattern.compile(S4Class.videoUrlPatterns[i], Pattern.CASE_INSENSITIVE).matcher(url).find()) {
                        return true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Rewrites the page's viewport meta tag to device width with zoom up to 3x, unless the current
     * tab is in desktop mode. The mode is read from getCurrentTab, not from the tab that owns
     * webView, and the script's result is not used.
     */
    public static void applyViewportScript(MainDashBoardActivity activity, WebView webView) {
        try {
            if (!activity.getCurrentTab().desktopMode) {
                webView.evaluateJavascript("javascript:document.querySelector('meta[name=viewport]').content='width=device-width, initial-scale=1.0, maximum-scale=3.0, user-scalable=1';", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the ad blocker in line with adBlockerEnabled. When it is on, the enabled text shows
     * and AdBlockerInitTask starts if no blocker exists or a reload was requested; when it is off,
     * the disabled text shows and the blocker is dropped.
     */
    public final void refreshAdBlockerState() {
        if (this.adBlockerEnabled) {
            this.adBlockerStatusText.setText(getString(R.string.enable));
            if (this.adBlocker == null || this.adBlockerNeedsReload) {
                // Cleared before the task starts, so a later call that finds a blocker already
                // built does not rebuild it.
                this.adBlockerNeedsReload = false;
                new AdBlockerInitTask().execute(new Void[0]);
                return;
            }
            return;
        }
        this.adBlockerStatusText.setText(getString(R.string.disable));
        this.adBlocker = null;
    }

    /**
     * Startup step that DashboardTaskRunnable runs on the UI thread after the first layout: the
     * ad blocker is built when it is on.
     */
    public final void setupAdBlockerOnStart() {
        refreshAdBlockerState();
    }

    /**
     * Runs when FetcherForAdBlocker has stored new lists: the blocker is rebuilt from them.
     */
    public final void handleWorkFinished() {
        adBlockerNeedsReload = true;
        refreshAdBlockerState();
    }

    /**
     * Loads typed text or a URL into webView and switches the screen between the homepage and the
     * browsing layout. Empty input becomes about:blank, which shows the homepage and its native
     * ad; anything else shows the page layout. The input is then sent either as a search or as a
     * guessed URL, and the keyboard is hidden last.
     */
    public final void loadUrlInView(String urlOrQuery, WebView webView) {
        boolean isSearchQuery;
        String url = urlOrQuery.trim();
        if (url.isEmpty()) {
            url = "about:blank";
        }
        // about:blank serves as the homepage marker throughout the activity.
        if (url.equalsIgnoreCase("about:blank")) {
            ShowBigNativeAd();
            homepageLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            homepageScroll.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            // The toggle row only appears when the proxy flag is 1.
            if (proxyEnabled == 1) topEnableViews.setVisibility(View.VISIBLE);
            else topEnableViews.setVisibility(View.GONE);
            urlInput.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            updateHomeRatingButtons();
        } else {
            hideAd();
            homepageLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            homepageScroll.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            topEnableViews.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            showHomeControls();
            urlInput.setVisibility(View.VISIBLE);
        }

        if (url.startsWith("about:") || url.startsWith("javascript:") || url.startsWith("file:") || url.startsWith("data:")) {
            isSearchQuery = false;
        } else {
            // A space or a failed WEB_URL match makes the input a search: "funny cats" has a space
            // and is searched, while "example.com" matches and is loaded as an address.
            isSearchQuery = url.indexOf(' ') != -1 || !Patterns.WEB_URL.matcher(url).matches();
        }
        String finalUrl;
        if (isSearchQuery) {
            // composeSearchUrl encodes the query and puts it in place of "%s" in the searchEngine
            // template.
            finalUrl = URLUtil.composeSearchUrl(url, searchEngine, "%s");
        } else {
            // Position of the first '#' in the typed text, kept so the fragment can be restored
            // after guessUrl.
            int index = url.indexOf('#');
            finalUrl = URLUtil.guessUrl(url);
            // Example: for "example.com/page#top", if the guessed URL has no '#', "#top" is
            // appended again so the page opens at the same anchor.
            if (index != -1 && finalUrl.indexOf('#') == -1) {
                finalUrl = finalUrl + url.substring(index);
            }
        }
        webView.loadUrl(finalUrl);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
    }

    /**
     * Creates a WebView, adds it as the last tab and loads url there. It does not make the new tab
     * current, so callers that want to show it follow up with switchToTab(tabs.size() - 1).
     * Exceptions are printed and swallowed.
     */
    public final void openUrlInNewTab(String url) {
        try {
            WebView webView = createWebView();
            addTab(webView);
            loadUrlInView(url, webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares webView as a new hidden tab that takes desktop mode from the current tab, registers
     * this activity as its observer and adds the view to webViewContainer. The tab count icon is
     * then updated from the new list size.
     */
    public final void addTab(WebView webView) {
        // tabs.isEmpty() is tested first, because getCurrentTab on an empty list would itself open
        // a tab and call back into this method.
        boolean desktopMode = !tabs.isEmpty() && getCurrentTab().desktopMode;
        if (desktopMode) {
            webView.getSettings().setUserAgentString(
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.163 Safari/537.36");
        } else {
            webView.getSettings().setUserAgentString(userAgent);
        }
        // The wide viewport follows desktop mode, the same pairing that handleMenuAction id 55
        // applies.
        webView.getSettings().setUseWideViewPort(desktopMode);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // New tabs stay hidden until switchToTab or a caller shows them, so only the current tab
        // is visible in the shared container.
        webView.setVisibility(View.GONE);
        // Example: after tabs with ids 1 and 2 were opened and closed, the next tab still gets id
        // 3. notifyUrlChanged compares against this id.
        Tab tab = new Tab(webView, ++tabCounter);
        tab.registerObserver(this);
        tab.desktopMode = desktopMode;
        tabs.add(tab);
        // The notice goes to the current tab, which is still the old tab when others exist; for
        // the very first tab it is the new one at index 0.
        getCurrentTab().notifyObservers("about:blank");
        webViewContainer.addView(webView);
        updateTabCountIcon(tabs.size());
    }


    /**
     * Fills allShortCuts with every available site in display order. Entries with an empty URL
     * (Whatsapp, Add Url, Help) are handled by name in the shortcut click listener. On the first
     * run the default selection of eight sites is stored.
     */
    public void fillShortCutList() {
        allShortCuts.add(new ModelDashShortCut("Google", "https://www.google.com/", false, R.drawable.img_as_view_vid));
        allShortCuts.add(new ModelDashShortCut("Facebook", "https://m.facebook.com/", false, R.drawable.img_ad_fg_data_image));
        allShortCuts.add(new ModelDashShortCut("Whatsapp", "", false, R.drawable.img_p_whatsapp));
        allShortCuts.add(new ModelDashShortCut("Tiktok", "https://www.tiktok.com/", false, R.drawable.img_as_new_img));
        allShortCuts.add(new ModelDashShortCut("Instagram", "https://m.instagram.com/", false, R.drawable.img_ad_fg_ic_vid));


        allShortCuts.add(new ModelDashShortCut("Add Url", "", false, R.drawable.ic_add_url));
        allShortCuts.add(new ModelDashShortCut("Pinterest", "https://www.pinterest.com/search/pins/?q=video", false, R.drawable.pinterest_icon));
        allShortCuts.add(new ModelDashShortCut("Help", "", false, R.drawable.ic_help));
        allShortCuts.add(new ModelDashShortCut("9 Gags", "https://9gag.com/search?query=videos", false, R.drawable._9gag_icon));
        allShortCuts.add(new ModelDashShortCut("Twitter", "https://x.com/", false, R.drawable.img_ad_fg_def_img));
        allShortCuts.add(new ModelDashShortCut("Linkdin", "https://linkedin.com", false, R.drawable.linkdin));
        allShortCuts.add(new ModelDashShortCut("Share Chat", "https://sharechat.com/", false, R.drawable.ic_share_chat));
        allShortCuts.add(new ModelDashShortCut("IMDb", "https://www.imdb.com", false, R.drawable.imdb));
        allShortCuts.add(new ModelDashShortCut("Unsplash", "https://unsplash.com/", false, R.drawable.unsplash));
        allShortCuts.add(new ModelDashShortCut("Pexels", "https://www.pexels.com/", false, R.drawable.icon_pexels));
        allShortCuts.add(new ModelDashShortCut("Vimeo", "https://vimeo.com/watch", false, R.drawable.img_ad_fgmain_img));
        allShortCuts.add(new ModelDashShortCut("Ted Talk", "https://www.ted.com/talks", false, R.drawable.ted));
        allShortCuts.add(new ModelDashShortCut("Reddit", "https://www.reddit.com/r/popular/", false, R.drawable.ic_reddit));
        allShortCuts.add(new ModelDashShortCut("Tumblr", "https://www.tumblr.com/explore/video", false, R.drawable.tumblr));

        // The flag is written before the defaults, so later calls never store the defaults again.
        if (prefs.getBoolean(firstShortCutSelectionKey, true)) {
            prefs.edit().putBoolean(firstShortCutSelectionKey, false).apply();
            saveShortCutSelection("Google");
            saveShortCutSelection("Facebook");
            saveShortCutSelection("Whatsapp");
            saveShortCutSelection("Tiktok");
            saveShortCutSelection("Instagram");
            saveShortCutSelection("Add Url");
            saveShortCutSelection("Pinterest");
            saveShortCutSelection("Help");

        }
    }

    /**
     * Rebuilds selectedShortCuts from the "selected_<name>" preferences and keeps the catalogue
     * order. The list is cleared and refilled in place because the adapter holds this same list;
     * notifyDataSetChanged is skipped only before onCreate has built the adapter.
     */
    public final void refreshSelectedShortCuts() {
        selectedShortCuts.clear();
        for (ModelDashShortCut shortcut : allShortCuts) {
            if (prefs.getBoolean("selected_" + shortcut.getSiteName(), false)) {
                selectedShortCuts.add(shortcut);
            }
        }

        if (shortCutAdapter != null) {
            shortCutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only true is written here; nothing in this activity clears a selection.
     */
    public final void saveShortCutSelection(String siteName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("selected_" + siteName, true);
        editor.apply();
    }

    /**
     * Maps the tab count to a numbered icon. 0 to 9 each have their own drawable and anything
     * above 9 shows the 9-plus icon, so 12 tabs show 9-plus; a negative count falls through to the
     * 0 icon.
     */
    public final void updateTabCountIcon(int size) {
        if (size == 0) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_large_0);
        } else if (size == 1) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_drawable_1);
        } else if (size == 2) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_def_img_2);
        } else if (size == 3) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_main_img_3);
        } else if (size == 4) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_data_image_4);
        } else if (size == 5) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_view_data_5);
        } else if (size == 6) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_ic_view_6);
        } else if (size == 7) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_video_data_7);
        } else if (size == 8) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_ic_vid_8);
        } else if (size == 9) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_bg_for_9);
        } else if (size > 9) {
            tabCountIcon.setImageResource(R.drawable.ic_btm_new_img_9_plus);
        } else {
            tabCountIcon.setImageResource(R.drawable.ic_btm_small_large_0);
        }
    }

    /**
     * Decides what a back press on the homepage does. Pro subscribers leave at once. Otherwise a
     * rating sheet may show once per process; if not, a two-press toast appears when no exit ad id
     * is stored, or else showExitAd runs. Any exception is printed and the press then does
     * nothing.
     */
    public final void showExitFlow() {
        try {
            String exitNativeAdId = prefs.getString("ad_exit_native", "");
            proSubscriptionStatus = prefs.getInt("is_pro_mem_subscription", 0);
            if (proSubscriptionStatus == 1) {
                exitApp();
            } else {
                // the rating dialog is offered at most once per app session
                boolean firstExitRating;
                // S4Class.exitRatingShown is set on the first eligible exit even when
                // "is_rating_flow" is 0, so with the flow off the session's one chance is used
                // without a sheet.
                if (prefs.getBoolean("app_user_rated_app", false) || S4Class.exitRatingShown) {
                    firstExitRating = false;
                } else {
                    S4Class.exitRatingShown = true;
                    firstExitRating = true;
                }
                boolean shouldShowRatingDialog = false;
                if (firstExitRating && prefs.getInt("is_rating_flow", 0) != 0) {
                    shouldShowRatingDialog = true;
                }
                if (shouldShowRatingDialog) {
                    final BottomSheetDialog dialog = new BottomSheetDialog(MainDashBoardActivity.this, R.style.TransparentBottomSheetDialog);
                    dialog.setContentView(getLayoutInflater().inflate(R.layout.layout_ratting_dialog_new, null));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView noThanksButton = dialog.findViewById(R.id.btnCancel);
                    TextView btnRate = dialog.findViewById(R.id.txtRate);
                    TextView txtTitle3 = dialog.findViewById(R.id.txtTitle3);
                    TextView tvDes = dialog.findViewById(R.id.tvDes);
                    RatingBar rateBar = dialog.findViewById(R.id.ratingBar);
                    ImageView imgNoInternt = dialog.findViewById(R.id.ivImoji);
                    // Single-element array so the rating listener can change the value the rate
                    // button reads later. 4 is only a starting value, because the button stays
                    // disabled until a rating is chosen.
                    final int[] ratingValue = {4};
                    rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar changedBar, float v, boolean b) {
                            // The float rating is cut to an int, so 3.5 becomes 3 and selects the
                            // 3-star texts.
                            int rating = (int) v;
                            ratingValue[0] = rating;
                            btnRate.setEnabled(true);
                            btnRate.setClickable(true);
                            btnRate.setBackground(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.new_drawable_button_old_img));

                            // Ratings 1 to 4 show the same apology texts with different emoji, and
                            // 5 shows the thank-you texts. A 0 matches no case and leaves the
                            // earlier texts in place, while the button is still enabled.
                            switch (rating) {

                                case 1:
                                    btnRate.setText(getResources().getString(R.string.rate_us));
                                    txtTitle3.setText(getResources().getString(R.string.we_are_sorry_to_hear_that));
                                    tvDes.setText(getResources().getString(R.string.your_feedback_is_important));
                                    imgNoInternt.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_emoji_one));
                                    break;
                                case 2:
                                    btnRate.setText(getResources().getString(R.string.rate_us));
                                    txtTitle3.setText(getResources().getString(R.string.we_are_sorry_to_hear_that));
                                    tvDes.setText(getResources().getString(R.string.your_feedback_is_important));
                                    imgNoInternt.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_emoji_two));
                                    break;
                                case 3:
                                    btnRate.setText(getResources().getString(R.string.rate_us));
                                    txtTitle3.setText(getResources().getString(R.string.we_are_sorry_to_hear_that));
                                    tvDes.setText(getResources().getString(R.string.your_feedback_is_important));
                                    imgNoInternt.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_emoji_three));
                                    break;
                                case 4:
                                    btnRate.setText(getResources().getString(R.string.rate_us));
                                    txtTitle3.setText(getResources().getString(R.string.we_are_sorry_to_hear_that));
                                    tvDes.setText(getResources().getString(R.string.your_feedback_is_important));
                                    imgNoInternt.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_emoji_four));
                                    break;
                                case 5:
                                    btnRate.setText(getResources().getString(R.string.rate_on_google_play));
                                    txtTitle3.setText(getResources().getString(R.string.thank_you_so_much));
                                    tvDes.setText(getResources().getString(R.string.your_support_is_our));
                                    imgNoInternt.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_emoji_five));
                                    break;
                            }
                        }

                    });
                    noThanksButton.setOnClickListener(new SheetClickListener(MainDashBoardActivity.this, dialog, 0));

                    // Disabled and greyed until onRatingChanged enables it.
                    btnRate.setEnabled(false);
                    btnRate.setClickable(false);
                    btnRate.setBackground(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.new_drawable_button_old_imgffd));
                    // ShowAdClickListener receives the array itself, so it sees the rating chosen
                    // at click time, not the one at setup.
                    btnRate.setOnClickListener(new ShowAdClickListener(MainDashBoardActivity.this, dialog, ratingValue, 2));
                    dialog.show();
                    S4Class.getInstance().firebaseCommonEvent("open_app_rating_exit");
                } else if (exitNativeAdId.isEmpty()) {
                    // Example: a press at t shows the toast; another at t+1500 ms exits; one at
                    // t+2500 ms shows the toast again and restarts the window.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        UtilsClass.showToastMsg("Press again to exit", this, false);
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        exitApp();
                    }

                } else {
                    showExitAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes tab i current. The old WebView is hidden, the index changes, and the new WebView is
     * shown with its URL in the bar and focus. Observers are notified only when i differs from the
     * previous index. i must be a valid index into tabs.
     */
    public final void switchToTab(int i) {
        boolean hasSwitchedTab = currentTabIndex != i;
        // Hidden before currentTabIndex changes, because getCurrentWebView resolves through that
        // index.
        getCurrentWebView().setVisibility(View.GONE);
        currentTabIndex = i;
        getCurrentWebView().setVisibility(View.VISIBLE);
        urlInput.setText(getCurrentWebView().getUrl());
        updateReloadButton(getCurrentWebView().getUrl());
        getCurrentWebView().requestFocus();
        if (hasSwitchedTab) {
            getCurrentTab().notifyObservers(getCurrentWebView().getUrl());
        }
    }

    /**
     * Shows the bottom menu sheet, whose rows call handleMenuAction or open the feedback and
     * settings screens. While the homepage is visible, the bookmark, share and copy rows are drawn
     * in grey. Nothing is shown once the activity is finishing, and any exception is swallowed.
     */
    public void showBottomMenu() {
        try {
            if (!isFinishing()) {
                final BottomSheetDialog dialog = new BottomSheetDialog(this);
                View dialogView = getLayoutInflater().inflate(R.layout.bottom_menus_item, (ViewGroup) null);
                dialog.setContentView(dialogView);
                ImageView close = dialogView.findViewById(R.id.imgClose);
                RelativeLayout historyRow = dialogView.findViewById(R.id.realtive1);
                RelativeLayout helpRow = dialogView.findViewById(R.id.realtive2);
                RelativeLayout addBookmarkRow = dialogView.findViewById(R.id.realtive3);
                RelativeLayout shareLinkRow = dialogView.findViewById(R.id.realtive33);
                RelativeLayout bookmarksRow = dialogView.findViewById(R.id.realtive4);
                RelativeLayout copyLinkRow = dialogView.findViewById(R.id.realtive5);
                RelativeLayout settingsRow = dialogView.findViewById(R.id.realtive6);
                RelativeLayout browserSettingsRow = dialogView.findViewById(R.id.realtive66);
                ImageView shareLinkIcon = dialogView.findViewById(R.id.icon_33);
                TextView shareLinkText = dialogView.findViewById(R.id.txt_33);
                ImageView addBookmarkIcon = dialogView.findViewById(R.id.icon_3);
                TextView addBookmarkText = dialogView.findViewById(R.id.txt_3);
                ImageView copyLinkIcon = dialogView.findViewById(R.id.icon_5);
                TextView copyLinkText = dialogView.findViewById(R.id.txt_5);

                TextView txt2 = dialogView.findViewById(R.id.txt_2);
                historyRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Id 44 opens history with request code 6941, whose result is handled in
                        // onActivityResult.
                        MainDashBoardActivity.this.handleMenuAction(44);
                        dialog.dismiss();
                    }
                });
                helpRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainDashBoardActivity.this, MailByAppFeedback.class);
                        intent.putExtra("page_url", "homepage_faq_menu");
                        MainDashBoardActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                addBookmarkRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainDashBoardActivity.this.handleMenuAction(11);
                        dialog.dismiss();
                    }
                });
                shareLinkRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainDashBoardActivity.this.handleMenuAction(77);
                        dialog.dismiss();
                    }
                });
                bookmarksRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainDashBoardActivity.this.handleMenuAction(22);
                        // countManager is called for this row, as it is for several other
                        // dashboard taps.
                        S4Class.getInstance().countManager();
                        dialog.dismiss();
                    }
                });
                copyLinkRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainDashBoardActivity.this.handleMenuAction(707);
                        dialog.dismiss();
                    }
                });
                settingsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both rows open settings with request code 7941, whose result
                        // onActivityResult applies.
                        MainDashBoardActivity.this.startActivityForResult(new Intent(MainDashBoardActivity.this, SettingsForAppUserActivity.class), 7941);
                        dialog.dismiss();
                    }
                });
                browserSettingsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainDashBoardActivity.this.startActivityForResult(new Intent(MainDashBoardActivity.this, SettingsForAppUserActivity.class), 7941);
                        dialog.dismiss();
                    }
                });
                // These three rows act on the current page URL, which is about:blank on the
                // homepage. They are greyed after their listeners are set, as setOnClickListener
                // makes a view clickable again.
                if (homepageLayout.getVisibility() == View.VISIBLE) {
                    addBookmarkIcon.setImageResource(R.drawable.imh_p_hui_ic_view_unselected);
                    addBookmarkText.setTextColor(Color.parseColor("#b4b4b4"));
                    addBookmarkRow.setClickable(false);
                    shareLinkIcon.setImageResource(R.drawable.imh_p_hui_video_data_unselected);
                    shareLinkText.setTextColor(Color.parseColor("#b4b4b4"));
                    shareLinkRow.setClickable(false);

                    copyLinkIcon.setImageResource(R.drawable.img_hj_view_data_unselected);
                    copyLinkText.setTextColor(Color.parseColor("#b4b4b4"));
                    copyLinkRow.setClickable(false);
                } else {
                    addBookmarkIcon.setImageResource(R.drawable.imh_p_hui_ic_view);
                    addBookmarkText.setTextColor(Color.parseColor("#ffffff"));
                    addBookmarkRow.setClickable(true);

                    shareLinkIcon.setImageResource(R.drawable.imh_p_hui_video_data);
                    shareLinkText.setTextColor(Color.parseColor("#ffffff"));
                    shareLinkRow.setClickable(true);

                    copyLinkIcon.setImageResource(R.drawable.img_hj_view_data);
                    copyLinkText.setTextColor(Color.parseColor("#ffffff"));
                    copyLinkRow.setClickable(true);
                }

                if (close != null) {
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Opens WaWabForStatusAct. Type 1 first goes through S4Class.DisplayAd with
     * SearchCommitObserver mode 5; any other type, used right after a folder grant, starts the
     * screen directly.
     */
    public final void openWhatsappSaver(int type) {
        if (type == 1) {
            S4Class.getInstance().DisplayAd(this, false, "dashboard_whatsapp", new SearchCommitObserver(this, 5));
        } else {
            Intent statusIntent = new Intent(MainDashBoardActivity.this, WaWabForStatusAct.class);
            MainDashBoardActivity.this.startActivity(statusIntent);
        }
    }


    /**
     * Binds a native ad to its layout. Asset views are looked up by id, filled from the ad, and
     * hidden when an asset is null: body and call to action become INVISIBLE so they keep their
     * space, while a null icon is GONE. Failures are printed and leave the view partly filled.
     */
    public final void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            // buttons

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }


            // icons
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Called after all assets are set, so the view is registered with its final content.
            adView.setNativeAd(nativeAd);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Merges the video entries found on a page into videoLinkCache under the page URL, then
     * refreshes the download button with isFile true. Pages whose URL contains "facebook" or
     * "instagram" replace their entry outright. For other pages, new entries whose N_link_url is
     * not yet cached are appended to the cached list. Example: cached [a, b] plus new [b, c]
     * becomes [a, b, c].
     */
    public void checkForDownloadStatus(String sourcePageUrl, CopyOnWriteArrayList<linkForVideoModel.VdInfos> videoInfosListWithSize) {
        if (sourcePageUrl.contains("facebook") || sourcePageUrl.contains("instagram")) {
            videoLinkCache.put(sourcePageUrl, videoInfosListWithSize);
            checkLinkisValid(sourcePageUrl, true);
        } else {
            CopyOnWriteArrayList<linkForVideoModel.VdInfos> value = (CopyOnWriteArrayList) videoLinkCache.get(sourcePageUrl);
            CopyOnWriteArrayList<linkForVideoModel.VdInfos> sortedResult = new CopyOnWriteArrayList<>();
            if (value != null) {
                // The nested scan compares link URLs only, so two entries with the same URL but
                // different titles count as one.
                Iterator<linkForVideoModel.VdInfos> it = videoInfosListWithSize.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    linkForVideoModel.VdInfos cachedLink = it.next();
                    boolean isExist = false;
                    Iterator<linkForVideoModel.VdInfos> cachedLinks = value.iterator();
                    while (true) {
                        if (!cachedLinks.hasNext()) {
                            break;
                        } else if (cachedLink.getN_link_url().equals(cachedLinks.next().getN_link_url())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        sortedResult.add(cachedLink);
                    }

                }
                // The cached list is extended in place, so any holder of that list instance sees
                // the new entries.
                value.addAll(sortedResult);
                videoInfosListWithSize = value;
            }
            videoLinkCache.put(sourcePageUrl, videoInfosListWithSize);
            checkLinkisValid(sourcePageUrl, true);
        }
    }

    /**
     * Sets the download button from a link. Tag "1" means a video was found and tapping starts the
     * download flow; tag "2" means none was found and tapping opens the no-video dialog. A link
     * that UtilsClass.hasNonValidUrl rejects resets the current tab to the homepage and hides the
     * button, and links that IsNonVideoURL flags hide it too.
     */
    public void checkLinkisValid(String link, boolean isFile) {

        // A page link equal to the last one handled is skipped. File detections always pass, since
        // one page can yield further files after its URL was first checked.
        if (!isFile && !lastValidUrl.isEmpty() && lastValidUrl.equals(link)) {
            return;
        }
        // Shown first; the hasNonValidUrl branch and the last fallback branch hide it again.
        downloadFab.setVisibility(View.VISIBLE);
        lastValidUrl = link;
        currentUrl = link;
        if (UtilsClass.hasNonValidUrl(link)) {
            downloadFab.setTag("2");
            if (!this.isDestroyed() && !this.isFinishing()) {
                // The current tab is cleared only while it shows a real page and the activity is
                // still alive.
                if (tabs != null && getCurrentWebView().getUrl() != null && !getCurrentWebView().getUrl().equals("about:blank")) {
                    if (getCurrentWebView() != null) {
                        getCurrentWebView().clearHistory();
                        getCurrentWebView().clearCache(true);
                        urlInput.setText("about:blank");
                        updateReloadButton("about:blank");
                        getCurrentWebView().requestFocus();
                    }
                }
                // MainDashActionRunnable with mode 2 runs on the main thread 200 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new MainDashActionRunnable(MainDashBoardActivity.this, 2), 200);
            }
            downloadFab.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_down_icon_ic_view));
            getCurrentTab().videoFound = false;
            downloadFab.setVisibility(View.GONE);

        } else if (!UtilsClass.IsNonVideoURL(link) && !UtilsClass.hasNonValidUrl(link)) {
            // Pages on the x.com or twitter.com hosts never get tag "1" here; their post links go
            // through the clipboard flow.
            if (isTwitterLink(link)) {
                downloadFab.setVisibility(View.VISIBLE);
                downloadFab.setTag("2");
                downloadFab.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_down_icon_ic_view));
                getCurrentTab().videoFound = false;
            } else if (!isFile && !isValidUrlRegex(link)) {
                downloadFab.setVisibility(View.VISIBLE);
                downloadFab.setTag("2");
                downloadFab.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_down_icon_ic_view));
                getCurrentTab().videoFound = false;
            } else {
                downloadFab.setVisibility(View.VISIBLE);
                downloadFab.setTag("1");
                downloadFab.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_down_icon_video_data));
                getCurrentTab().videoFound = true;
                // The scale animation marks the moment a video becomes available.
                downloadFab.startAnimation(AnimationUtils.loadAnimation(MainDashBoardActivity.this, R.anim.scale_anim));
            }
        } else {
            downloadFab.setTag("2");
            downloadFab.setImageDrawable(ContextCompat.getDrawable(MainDashBoardActivity.this, R.drawable.ic_down_icon_ic_view));
            getCurrentTab().videoFound = false;
            downloadFab.setVisibility(View.GONE);

        }
    }

    public boolean isTwitterLink(String link) {
        return link.contains("twitter.com") || link.contains("mobile.twitter") || link.contains("//x.com") || link.contains("mobile.x.");
    }

    /**
     * Header state for browsing: the rate icon is hidden and the home icon offered.
     * updateHomeRatingButtons is the homepage counterpart.
     */
    public final void showHomeControls() {
        rateIcon.setVisibility(View.GONE);
        homeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a menu action chosen by a numeric id; unknown ids and 88 do nothing. Ids 44, 202 and 22
     * open screens with request codes 6941, 7941 and 5941, whose results come back through
     * onActivityResult. 707 and 77 copy or share the current URL, 55 toggles desktop mode, 101
     * clears the tab's data, 11 bookmarks the page, and 66 finishes the activities of the task.
     */
    public final void handleMenuAction(int id) {
        if (id == 99) {
            // Only acts while a real page is shown; on the homepage the keyboard is left as it is.
            if (homepageLayout.getVisibility() != View.GONE || getCurrentWebView().getUrl().equalsIgnoreCase("about:blank")) {
                return;
            }
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else if (id == 707) {
            String currentUrl = getCurrentWebView().getUrl();
            // An empty or blank page has nothing to copy.
            if (currentUrl.isEmpty() || currentUrl.equalsIgnoreCase("about:blank")) {
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("URL", currentUrl);
            clipboardManager.setPrimaryClip(clipData);
            UtilsClass.showToastMsg(getResources().getString(R.string.url_copied), this, false);
        } else if (id == 55) {
            Tab currentTab = getCurrentTab();
            // Desktop mode is stored per tab, so addTab can pass it on to tabs opened afterwards.
            currentTab.desktopMode = !currentTab.desktopMode;
            if (currentTab.desktopMode) {
                getCurrentWebView().getSettings().setUserAgentString(
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.163 Safari/537.36");
            } else {
                getCurrentWebView().getSettings().setUserAgentString(userAgent);
            }
            getCurrentWebView().getSettings().setUseWideViewPort(currentTab.desktopMode);
            // The reload requests the page again with the changed settings.
            getCurrentWebView().reload();
        } else if (id == 101) {
            WebView webView = getCurrentWebView();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            UtilsClass.showToastMsg(getResources().getString(R.string.clear_tab_data), this, false);
        } else if (id == 44) {
            startActivityForResult(new Intent(this, HistorySearchAct.class), 6941);
        } else if (id == 66) {
            finishAffinity();
        } else if (id == 77) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getCurrentWebView().getUrl());
            shareIntent.setType("text/plain");
            try {
                startActivity(
                        Intent.createChooser(shareIntent, this.getString(R.string.share_url)));
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (id == 88) {

        } else if (id == 202) {
            startActivityForResult(new Intent(this, SettingsForAppUserActivity.class), 7941);
        } else if (id == 11) {
            if (bookmarkStorage != null) {
                // VerifyAndAddFavorite's result picks the toast: 0 shows none, 1 reports an added
                // bookmark, 2 an updated one, and any other value also shows nothing.
                switch (
                        bookmarkStorage.VerifyAndAddFavorite(getCurrentWebView().getTitle(), getCurrentWebView().getUrl(),
                                getCurrentWebView().getFavicon(), false)) {
                    case 0:
                        return;
                    case 1:
                        UtilsClass.showToastMsg(getResources().getString(R.string.add_bookmark), this, false);
                        return;
                    case 2:
                        UtilsClass.showToastMsg(getResources().getString(R.string.bookmark_update), this, false);
                }
            }
        } else if (id == 22) {
            startActivityForResult(new Intent(this, FavoritesLinkByUserActivity.class), 5941);
        } else if (id == 403) {
            // The share text is the app message, a blank line, then the download link.
            String k = getResources().getString(R.string.shareappmessage) + " \n\n " + getString(R.string.app_download_link);
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, k);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(
                        Intent.createChooser(whatsappIntent, getResources().getString(R.string.share_via)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 303) {
            Intent intent = new Intent(MainDashBoardActivity.this, MailByAppFeedback.class);
            intent.putExtra("page_url", "homepage_faq_menu");
            MainDashBoardActivity.this.startActivity(intent);
        }
    }


    /**
     * Header state for the homepage. For non-pro users the rate icon shows only when the app is
     * not yet rated and "is_rating_flow" is non-zero; the home icon is always hidden. For pro
     * users the rate icon's visibility is left as it was.
     */
    public final void updateHomeRatingButtons() {
        proSubscriptionStatus = prefs.getInt("is_pro_mem_subscription", 0);

        if (proSubscriptionStatus == 0) {
            if (prefs.getBoolean("app_user_rated_app", false)) {
                rateIcon.setVisibility(View.GONE);
            } else if (prefs.getInt("is_rating_flow", 0) == 0) {
                rateIcon.setVisibility(View.GONE);
            } else {
                rateIcon.setVisibility(View.VISIBLE);
            }

        }
        homeIcon.setVisibility(View.GONE);
    }

    /**
     * Single dispatcher for all views that onCreate registers with this activity as listener; ids
     * not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both proxy views go through an ad first, with SearchCommitObserver mode 4 as the
            // callback, the same as realtiveTab1.
            case R.id.ivProxyToggle:
            case R.id.linProxyServer:
                S4Class.getInstance().DisplayAd(this, false, "dashboard_proxy_click", new SearchCommitObserver(this, 4));
                break;
            // Only the in-memory flag and its toggle view change here; onCreate reads the stored
            // "is_priacy_onn" value on the next start.
            case R.id.ivPrivacyModeToggle:
                if (privacyModeEnabled) {
                    privacyModeEnabled = false;
                    Glide.with(this).load(R.drawable.toggle_off_img).into(privacyToggle);
                    privacyStatusText.setText(getString(R.string.disable));
                } else {
                    privacyModeEnabled = true;
                    Glide.with(this).load(R.drawable.toggle_onn_img).into(privacyToggle);
                    privacyStatusText.setText(getString(R.string.enable));

                }
                break;
            case R.id.ivAdBlockerToggle:
                // The stored flag, default true, is flipped and saved; refreshAdBlockerState then
                // builds or drops the blocker to match.
                if (prefs.getBoolean("app_adblocker", true)) {
                    Glide.with(this).load(R.drawable.toggle_off_img).into(adBlockerToggle);
                    prefs.edit().putBoolean("app_adblocker", false).apply();
                    adBlockerEnabled = false;
                    refreshAdBlockerState();
                } else {
                    Glide.with(this).load(R.drawable.toggle_onn_img).into(adBlockerToggle);
                    prefs.edit().putBoolean("app_adblocker", true).apply();
                    adBlockerEnabled = true;
                    refreshAdBlockerState();
                }
                break;

            case R.id.imgReloadCancel:
                // Branches on isPageLoading, which follows the latest load event of any tab:
                // a loading page is stopped, a loaded one reloaded.
                if (isPageLoading) {
                    getCurrentWebView().stopLoading();
                } else {
                    getCurrentWebView().reload();
                }
                break;
            case R.id.imgBackPress:
                onBackPressed();
                break;
            case R.id.proxiLotti:
                S4Class.getInstance().DisplayAd(this, false, "dashboard_proxy_click", new SearchCommitObserver(this, 3));
                S4Class.getInstance().firebaseCommonEvent("click_home_proxy_act");
                break;
            case R.id.btnRate:
                try {
                    // Marked as rated before branching, so the home rating prompt stops whatever
                    // score was given.
                    prefs.edit().putBoolean("app_user_rated_app", true).apply();
                    // Only a 5 passes; a 3, for example, opens MailByAppFeedback with page_url
                    // "user_rating_3".
                    if (rateScore > 4) {
                        rateLayout.setVisibility(View.GONE);
                        rateIcon.setVisibility(View.GONE);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        // Starting the store URI throws when no app handles it; the surrounding
                        // catch prints that and keeps the dashboard open.
                        goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(goToMarket);
                    } else {
                        Intent intent = new Intent(MainDashBoardActivity.this, MailByAppFeedback.class);
                        intent.putExtra("page_url", "user_rating_" + rateScore);
                        MainDashBoardActivity.this.startActivity(intent);
                    }
                    S4Class.getInstance().firebaseCommonEvent("app_rating_home_" + rateScore);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.icon_rateApp:
                UtilsClass.showRateUsDialogNew(this, true);
                break;
            // Returns the current tab to the homepage: its history and cache are cleared before
            // loadUrlInView switches the layout.
            case R.id.icon_home:
                getCurrentWebView().clearHistory();
                getCurrentWebView().clearCache(true);
                urlInput.setText("about:blank");
                updateReloadButton("about:blank");
                getCurrentWebView().requestFocus();
                loadUrlInView("about:blank", getCurrentWebView());
                break;
            case R.id.icon_premium:
                Intent intent = new Intent(MainDashBoardActivity.this, ActivityPremium.class);
                intent.putExtra("startMain", 0);
                intent.putExtra("fromSCR", "home");
                startActivity(intent);
                break;
            // Switches to the browsing layout with an empty, focused address bar and the keyboard
            // requested, without loading anything.
            case R.id.relativeSarch:
                urlInput.setVisibility(View.VISIBLE);
                homepageLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                topEnableViews.setVisibility(View.GONE);
                homepageScroll.setVisibility(View.GONE);
                headerText.setVisibility(View.GONE);
                showHomeControls();
                hideAd();
                urlInput.requestFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) MainDashBoardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                urlInput.setText("");
                S4Class.getInstance().countManager();
                break;
            case R.id.relfeedback:
                startActivity(new Intent(MainDashBoardActivity.this, ActForAppLanguage.class));
                S4Class.getInstance().countManager();
                break;

            case R.id.realtiveTab1:
                S4Class.getInstance().DisplayAd(this, false, "dashboard_proxy_click", new SearchCommitObserver(this, 4));
                break;
            case R.id.realtiveTab2:
                handleMenuAction(44);
                S4Class.getInstance().countManager();
                break;
            case R.id.realtiveTab3:
                // Previews are rebuilt before the dialog builds its adapter over the same list.
                refreshTabPreviews();
                final Dialog myDialog = new Dialog(MainDashBoardActivity.this, R.style.Theme_Dialog);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.setContentView(R.layout.dialog_for_tablist_layout);
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setCancelable(true);
                myDialog.show();
                ImageView imgBack = myDialog.findViewById(R.id.imgBack);
                ImageView imgDelete = myDialog.findViewById(R.id.imgDelete);
                ImageView imgaddnewtab = myDialog.findViewById(R.id.imgaddnewtab);
                RecyclerView recycler = myDialog.findViewById(R.id.recyclerPost);
                recycler.setLayoutManager(new LinearLayoutManager(MainDashBoardActivity.this));
                // After a confirmation, every tab's WebView is destroyed and one blank tab opens
                // at index 0; the list is rebuilt and the dialog stays open.
                imgDelete.setOnClickListener(new CloseAllTabsClickListener(this));
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                // Opens a blank tab, makes it current and closes the dialog.
                imgaddnewtab.setOnClickListener(new NewTabClickListener(this, myDialog));
                // Kept in tabsAdapter so refreshTabPreviews can notify it later.
                recycler.setAdapter(tabsAdapter = new TabsForAdapter(MainDashBoardActivity.this, tabPreviews));
                tabsAdapter.setOnItemClickListener(new DashboardCallback(this, myDialog, 3));
                break;
            case R.id.realtiveTab4:
                showBottomMenu();
                break;

            case R.id.realtiveTab5:
                // Up to API 29 the storage permissions are asked for first, and the ad and
                // downloaded-videos flow runs only after a grant; a denial does nothing. On newer
                // versions the flow starts at once.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    TedPermission.create()
                            .setPermissionListener(new DownloadedVideosPermissionListener(this))
                            .setRationaleTitle(this.getResources().getString(R.string.Storage_Permission))
                            .setRationaleMessage(this.getResources().getString(R.string.Storage_Permission_download_msg))
                            .setDeniedTitle(this.getResources().getString(R.string.Storage_Permission_deny))
                            .setDeniedMessage(this.getResources().getString(R.string.Storage_Permission_deny_msg))
                            .setGotoSettingButtonText(this.getResources().getString(R.string.settings))
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check();
                } else {

                    S4Class.getInstance().DisplayAd(this, false, "dashboard_downloaded_videos", new SearchCommitObserver(this, 2));
                }
                break;
            case R.id.realtiveWatsappSaver:
                requestWhatsappFolderAccess();
                break;
            case R.id.realtiveShareApp:
                // Same share text and chooser as handleMenuAction id 403.
                String k = getResources().getString(R.string.shareappmessage) + " \n\n " + getString(R.string.app_download_link);
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, k);
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(
                            Intent.createChooser(whatsappIntent, this.getResources().getString(R.string.share_via)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Builds the dashboard in a fixed order: preferences and locale before setContentView, then
     * view lookups and listeners, the shortcut grid, and the first tab, which every later handler
     * needs. Work that can wait, such as job scheduling, ad loading, purchase checks and
     * permission prompts, runs once after the first layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences come from the application instance, so all screens share the same default
        // store.
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String localeKey = prefs.getString("app_language", "");
        // Called before setContentView, so it runs before any view of this screen is inflated.
        if (!localeKey.isEmpty()) UtilsClass.setLocaleForPreNougat(this, localeKey);
        setContentView(R.layout.activity_maindashboard);
        // The static index may still hold a value from an earlier instance whose tabs no longer
        // exist.
        currentTabIndex = 0;
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            incomingVideoUrl = intent.getString("video_url", "");
            showProDiscount = intent.getBoolean("show_pro_discount", false);
            strikePrice = intent.getString("strickePrice", "");
        }
        downloadFab = findViewById(R.id.btn_download_video2);
        // Starts as "no video" until checkLinkisValid finds one.
        downloadFab.setTag("2");
        downloadAdInterval = prefs.getInt("ad_every_time_down_ad", 0);
        // Preference keys are mapped to a search template and a user agent through UtilsClass;
        // "se_one" and "ua4" are the defaults when nothing is stored.
        searchEngine = UtilsClass.getSearch(prefs.getString("app_default_search", "se_one"));
        userAgent = UtilsClass.getUserAgent(prefs.getString("user_ag_set", "ua4"));


        // Taken from the application, so the manager is not obtained through this activity's
        // context.
        clipboardManager = ((ClipboardManager) this.getApplication().getSystemService(CLIPBOARD_SERVICE));
        tabCountIcon = findViewById(R.id.imgTab3);

        toolbar = findViewById(R.id.toolbarmain);
        homepageLayout = findViewById(R.id.relativeHomepage);
        mainLayout = findViewById(R.id.main_layout);
        rateLayout = findViewById(R.id.relRate);
        rateButton = findViewById(R.id.btnRate);
        sylaRoBar = findViewById(R.id.emoji_rating_bar);
        searchLayout = findViewById(R.id.relativeSarch);
        topEnableViews = findViewById(R.id.relTopEnableViews);
        homepageScroll = findViewById(R.id.scrollHomepage);
        setSupportActionBar(toolbar);

        reloadCancelButton = findViewById(R.id.imgReloadCancel);
        proxyServerLayout = findViewById(R.id.linProxyServer);
        shortCutList = findViewById(R.id.rvWebShortCut);
        proxyToggle = findViewById(R.id.ivProxyToggle);
        adBlockerStatusText = findViewById(R.id.tvAdBlockerStatus);
        privacyStatusText = findViewById(R.id.TvPrivacyStatus);
        adBlockerToggle = findViewById(R.id.ivAdBlockerToggle);
        privacyToggle = findViewById(R.id.ivPrivacyModeToggle);
        proxyStatusText = findViewById(R.id.tvProxiStatus);
        tabIconImage = findViewById(R.id.imgTab1);
        premiumIcon = findViewById(R.id.icon_premium);
        proxyLottie = findViewById(R.id.proxiLotti);
        rateIcon = findViewById(R.id.icon_rateApp);
        homeIcon = findViewById(R.id.icon_home);
        headerText = findViewById(R.id.txtText1);

        feedbackLayout = findViewById(R.id.relfeedback);
        whatsappSaverLayout = findViewById(R.id.realtiveWatsappSaver);
        shareAppLayout = findViewById(R.id.realtiveShareApp);
        tabLayout1 = findViewById(R.id.realtiveTab1);

        tabLayout2 = findViewById(R.id.realtiveTab2);
        tabLayout3 = findViewById(R.id.realtiveTab3);
        tabLayout4 = findViewById(R.id.realtiveTab4);
        tabLayout5 = findViewById(R.id.realtiveTab5);
        feedbackLayout.setOnClickListener(this);
        whatsappSaverLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);
        tabLayout5.setOnClickListener(this);
        proxyLottie.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        premiumIcon.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        proxyServerLayout.setOnClickListener(this);
        proxyToggle.setOnClickListener(this);
        adBlockerToggle.setOnClickListener(this);
        privacyToggle.setOnClickListener(this);
        reloadCancelButton.setOnClickListener(this);
        whatsappSaverLayout.setVisibility(View.VISIBLE);
        if (proxyEnabled == 1) topEnableViews.setVisibility(View.VISIBLE);
        else topEnableViews.setVisibility(View.GONE);
        if (prefs.getBoolean("app_adblocker", true)) {
            Glide.with(this).load(R.drawable.toggle_onn_img).into(adBlockerToggle);
            adBlockerStatusText.setText(getString(R.string.enable));
        } else {
            Glide.with(this).load(R.drawable.toggle_off_img).into(adBlockerToggle);
            adBlockerStatusText.setText(getString(R.string.disable));
        }

        privacyModeEnabled = prefs.getBoolean("is_priacy_onn", false);
        if (privacyModeEnabled) {
            Glide.with(this).load(R.drawable.toggle_onn_img).into(privacyToggle);
            privacyStatusText.setText(getString(R.string.enable));
        } else {
            Glide.with(this).load(R.drawable.toggle_off_img).into(privacyToggle);
            privacyStatusText.setText(getString(R.string.disable));
        }
        // Four shortcut columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        shortCutList.setHasFixedSize(true);
        shortCutList.setLayoutManager(gridLayoutManager);

        // Order matters: the catalogue must exist before filtering, and the adapter gets the
        // filtered list instance that later refreshes refill in place.
        fillShortCutList();
        refreshSelectedShortCuts();
        shortCutAdapter = new AdapterDashShortCut(this, selectedShortCuts);
        shortCutList.setAdapter(shortCutAdapter);

        // The grid's listener extends the shortcut router ShortcutItemRouter, which handles
        // the sites not matched here.
        shortCutAdapter.setOnItemClickListener(new ShortcutItemRouter(this) {
            @Override
            public void onItemClick(ModelDashShortCut model, int position) {
                // position indexes selectedShortCuts, the list the adapter shows.
                ModelDashShortCut shortcut = selectedShortCuts.get(position);
                String siteName = shortcut.getSiteName();
                // Special entries are matched by name; any other name loads its URL in the current
                // tab.
                if (!"Whatsapp".equals(siteName)) {
                    if ("Add Url".equals(siteName)) {
                        urlInput.setVisibility(View.VISIBLE);
                        homepageLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        topEnableViews.setVisibility(View.GONE);
                        homepageScroll.setVisibility(View.GONE);
                        headerText.setVisibility(View.GONE);
                        showHomeControls();
                        hideAd();
                        urlInput.requestFocus();

                        try {
                            InputMethodManager imm = (InputMethodManager) MainDashBoardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("Help".equals(siteName)) {
                        Intent intent = new Intent(MainDashBoardActivity.this, MailByAppFeedback.class);
                        intent.putExtra("page_url", "user_add_url");
                        MainDashBoardActivity.this.startActivity(intent);
                    } else {
                        super.onItemClick(shortcut, position);
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    TedPermission.create()
                            .setPermissionListener(whatsappPermissionListener)
                            .setRationaleTitle(MainDashBoardActivity.this.getResources().getString(R.string.Storage_Permission))
                            .setRationaleMessage(MainDashBoardActivity.this.getResources().getString(R.string.Storage_Permission_download_msg))
                            .setDeniedTitle(MainDashBoardActivity.this.getResources().getString(R.string.Storage_Permission_deny))
                            .setDeniedMessage(MainDashBoardActivity.this.getResources().getString(R.string.Storage_Permission_deny_msg))
                            .setGotoSettingButtonText(MainDashBoardActivity.this.getResources().getString(R.string.settings))
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check();
                } else {
                    requestWhatsappFolderAccess();
                }
            }
        });

        // Both are looked up before openUrlInNewTab below, which adds the WebView to the container
        // and changes the address bar.
        webViewContainer = findViewById(R.id.webviews);
        urlInput = findViewById(R.id.autoCompleteTextView);
        // Pro status, proxy flag, ad-blocker flag and the flag image URL come from preferences;
        // countryFlagUrl is loaded into tabIconImage after the first layout.
        proSubscriptionStatus = prefs.getInt("is_pro_mem_subscription", 0);
        proxyEnabled = prefs.getInt("proxy_enable", 0);
        adBlockerEnabled = prefs.getBoolean("app_adblocker", true);
        countryFlagUrl = prefs.getString("country_flag", "");


        urlInput.setSelected(false);
        // A link from a VIEW, SEND or WEB_SEARCH intent becomes the first tab's address; otherwise
        // the first tab shows the homepage.
        String initialUrl = extractIntentUrl(getIntent());
        urlInput.setText(initialUrl.isEmpty() ? "about:blank" : initialUrl);
        updateReloadButton(initialUrl.isEmpty() ? "about:blank" : initialUrl);
        // SearchCommitObserver mode 0 is passed as the adapter's commit listener.
        urlInput.setAdapter(new SearchAutocompleteAdapter(this, new SearchCommitObserver(this, 0)));
        urlInput.setOnItemClickListener(new SuggestionClickListener(this));
        urlInput.setOnKeyListener(new SearchKeyListener(this));

        // From here on getCurrentTab returns this tab without creating one.
        openUrlInNewTab(urlInput.getText().toString());
        getCurrentWebView().setVisibility(View.VISIBLE);
        getCurrentWebView().requestFocus();

        Color.rgb(224, 224, 224);

        urlInput.setTextColor(ContextCompat.getColor(this, R.color.white));

        findViewById(R.id.main_layout).setBackgroundColor(Color.WHITE);
        ((ProgressBar) findViewById(R.id.progressbar)).setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));

        // Registering in both lists ties this activity to URL-change and tab-change events until
        // onDestroy removes it.
        webDataListeners.add(this);
        tabListeners.add(this);
        // Same rule as updateHomeRatingButtons, extended to the rating card rateLayout.
        if (proSubscriptionStatus == 1) {
            premiumIcon.setVisibility(View.GONE);
            rateIcon.setVisibility(View.GONE);
            rateLayout.setVisibility(View.GONE);
        } else {
            premiumIcon.setVisibility(View.VISIBLE);
            if (prefs.getBoolean("app_user_rated_app", false)) {
                rateIcon.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
            } else if (prefs.getInt("is_rating_flow", 0) == 0) {
                rateIcon.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
            } else {
                rateIcon.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.VISIBLE);
            }

        }

        // Maps the emoji status to a score: AWFUL 1, BAD 2, OKAY 3, GOOD 4, GREAT 5; any other
        // status keeps the previous score.
        sylaRoBar.setRateChangeListener(new SylaRoBar.OnRateChangeListener() {
            @Override
            public void onRateChanged(RateStatus rateStatus) {
                if (rateStatus == RateStatus.AWFUL)
                    rateScore = 1;
                else if (rateStatus == RateStatus.BAD)
                    rateScore = 2;
                else if (rateStatus == RateStatus.GOOD)
                    rateScore = 4;
                else if (rateStatus == RateStatus.GREAT)
                    rateScore = 5;
                else if (rateStatus == RateStatus.OKAY)
                    rateScore = 3;
            }
        });

        downloadFab.setOnClickListener(new DownloadFabClickListener(this));
        // startDownload runs only after storage permission is granted; a denial does nothing.
        downloadPermissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                MainDashBoardActivity.this.startDownload();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };
        whatsappPermissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                MainDashBoardActivity.this.requestWhatsappFolderAccess();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };
        // Loaded after the first tab exists, replacing whatever initialUrl loaded into it.
        if (!incomingVideoUrl.isEmpty()) loadUrlInCurrentTab(incomingVideoUrl);
        final View rootView = findViewById(android.R.id.content);
        // Defers startup work until the first layout pass, so the dashboard is drawn first.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this) {
            @Override
            public void onGlobalLayout() {
                // Removed first, so later layout passes do not repeat this work.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    // A periodic FetcherForAdBlocker job every 7 days, only on a connected
                    // network, starting after 700 ms and retrying with a linear 10 s backoff.
                    Constraints adConstraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();
                    PeriodicWorkRequest adWorker = new PeriodicWorkRequest
                            .Builder(FetcherForAdBlocker.class, 7, TimeUnit.DAYS)
                            .setConstraints(adConstraints)
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                            .setInitialDelay(700, TimeUnit.MILLISECONDS)
                            .build();
                    // KEEP with a unique name leaves an existing schedule untouched, so launching
                    // the app again does not restart the 7-day period.
                    WorkManager.getInstance(MainDashBoardActivity.this).enqueueUniquePeriodicWork(
                            "ad_blok_jb",
                            ExistingPeriodicWorkPolicy.KEEP,
                            adWorker
                    );
                    // The observer is bound to this activity's lifecycle, so its updates stop when
                    // the activity is destroyed.
                    WorkManager.getInstance(MainDashBoardActivity.this)
                            .getWorkInfoByIdLiveData(adWorker.getId())
                            .observe(MainDashBoardActivity.this, new SearchCommitObserver(MainDashBoardActivity.this, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Inside the layout listener, this is the listener itself; both
                // DashboardTaskRunnable jobs, modes 0 and 1, run on their own threads.
                new Thread(new DashboardTaskRunnable(this, 0)).start();
                new Thread(new DashboardTaskRunnable(this, 1)).start();

                try {
                    // Clears any WebView proxy left over, through ProxyController when the feature
                    // exists and through WebkitProxy otherwise, so tabs start without a proxy, and
                    // drops the saved server list with its connected mark; failures are ignored.
                    deleteFile("data_proxy");
                    if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                        ProxyController.getInstance().clearProxyOverride(Runnable::run, NoOpRunnable.INSTANCE);
                    } else {
                        WebkitProxy.resetProxy(S4Class.class.getName(), getApplicationContext());
                    }
                } catch (Exception ignore) {
                }
                // Until this runs, bookmarkStorage is null; cachePageSnapshot and bookmarking
                // check for that and skip.
                bookmarkStorage = SQStorage.getSQInstance(MainDashBoardActivity.this);

                // Purchase verification needs a network and S4Class.purchaseCheckEnabled;
                // onDestroy releases the client.
                if (UtilsClass.isNetworkAvailable(MainDashBoardActivity.this) && S4Class.purchaseCheckEnabled) {
                    proChecker = new ProChecker();
                    proChecker.verifyPurchase();
                }

                if (!isFinishing() && !isDestroyed()) {
                    // Glide is not started once the activity is finishing or destroyed.
                    Glide.with(MainDashBoardActivity.this).load(countryFlagUrl).placeholder(R.drawable.ic_data_defalutdef_img).error(R.drawable.ic_data_defalutdef_img).into(tabIconImage);
                }
                // The discount screen is shown only to non-pro users whose launch intent carried
                // show_pro_discount.
                if (proSubscriptionStatus == 0 && showProDiscount) {
                    startActivity(new Intent(MainDashBoardActivity.this, ActivityPremiumDialog.class).putExtra("strickePrice", strikePrice));
                }
                S4Class.getInstance().PreLoadInterAd(MainDashBoardActivity.this);
                if (S4Class.getInstance().appOpenAdManager != null) {
                    S4Class.getInstance().appOpenAdManager.loadAd();
                }
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic("appfornotif");
                } catch (Exception ignore) {
                }

                // Only on API 33 or higher, once "login_status" exceeds 10, and only when
                // notifications are off and the permission is not granted.
                if (prefs.getInt("login_status", 0) > 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (!notificationManager.areNotificationsEnabled() && ContextCompat.checkSelfPermission(
                            MainDashBoardActivity.this,
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            // The snackbar shows on every third rationale case: counter values 0,
                            // 3 and 6 show it, 1, 2, 4 and 5 do not, and the counter goes up each
                            // time.
                            int mainReq = prefs.getInt("notif_main_req", 0);
                            if (mainReq % 3 == 0) {

                                Snackbar.make(findViewById(R.id.mainDash), "Enable Notification to Get recommended notification from app", Snackbar.LENGTH_LONG)
                                        .setAction("Open Settings", new ActionClickListener(MainDashBoardActivity.this, 3)).show();
                            }
                            prefs.edit().putInt("notif_main_req", ++mainReq).apply();
                        } else {
                            // Without a rationale case the system prompt is launched; its result
                            // is not used.
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        }
                    }
                }

            }
        });
        UtilsClass.showRateUsDialogNew(this, false);
    }

    /**
     * Makes sure a stored document-tree URI contains UtilsClass.fetchWAPath() before opening the
     * saver. If it does, openWhatsappSaver(1) runs. Otherwise, when the "com.whatsapp" package is
     * installed, the system folder picker opens near UtilsClass.fetchWaOrWaBPath with request code
     * 641, whose result onActivityResult stores; if not, a toast appears.
     */
    public final void requestWhatsappFolderAccess() {
        String path = prefs.getString("app_wa_path", "");
        if (path.isEmpty() || !path.contains(UtilsClass.fetchWAPath())) {
            if (UtilsClass.isAppInstalled("com.whatsapp")) {
                StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
                String initPath = UtilsClass.fetchWaOrWaBPath("com.whatsapp");
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StorageVolume volume = storageManager.getPrimaryStorageVolume();
                    intent = volume.createOpenDocumentTreeIntent();
                    // The volume's initial URI is changed from its root form to its document form,
                    // and "%3A", an encoded colon, joins the folder path. Example:
                    // ".../root/primary" becomes ".../document/primary%3A" followed by the folder
                    // path.
                    String startDir = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/") + "%3A" + initPath;
                    Uri uri = Uri.parse(startDir);
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                } else {

                    // Before API 29 the picker URI is built directly for primary external storage.
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    String startDir = "content://com.android.externalstorage.documents/document/primary%3A" + initPath;
                    Uri uri = Uri.parse(startDir);
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                }
                // The persistable and prefix grants let the 641 branch keep access to the chosen
                // tree after a restart.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                try {
                    this.startActivityForResult(intent, 641);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UtilsClass.showToastMsg("App is not Installed", this, false);
            }
        } else {
            openWhatsappSaver(1);
        }
    }

    /**
     * Downloads pendingDownloadUrl into the external cache dir via Pump. Nothing happens when the
     * URL is null, empty or rejected by UtilsClass.IsValidUrl. If Pump reports a finished download
     * for the same URL, the finished list opens instead. Otherwise a new request starts with 3
     * threads and 2 retries 500 ms apart, and its first progress callback opens the progress
     * screen.
     */
    public final void startDownload() {
        if (this.pendingDownloadUrl != null && !this.pendingDownloadUrl.isEmpty() && UtilsClass.IsValidUrl(this.pendingDownloadUrl)) {
            if (this.downloadFileName == null || this.downloadFileName.isEmpty()) {
                // Example: an unnamed download started at time 12345 ms is saved as "File-12345".
                this.downloadFileName = "File-" + System.currentTimeMillis();
            }
            // Reset so that this download can open its screen once.
            this.downloadStarted = false;
            DownloadInfo downloadInfo = Pump.hasDownloadSucceedByUrl(this.pendingDownloadUrl);
            // A null info means no success is recorded for this URL, and an unfinished one is
            // downloaded again.
            if (downloadInfo == null || !downloadInfo.isFinished()) {
                File externalCacheDir = getExternalCacheDir();
                // Download tasks use S4Class's shared downloadExecutor, and the target path is the
                // cache dir plus downloadFileName.
                Pump.newRequest(this.pendingDownloadUrl, new File(externalCacheDir, this.downloadFileName).getPath())
                        .setRequestBuilder(new Request.Builder())
                        .setDownloadTaskExecutor(S4Class.getInstance().downloadExecutor)
                        .listener(new DownloadListener(this) {
                            @Override
                            public void onProgress(int progress) {
                                super.onProgress(progress);
                                // onProgress fires repeatedly; the flag limits the screen launch
                                // to the first call.
                                if (!MainDashBoardActivity.this.downloadStarted) {
                                    MainDashBoardActivity.this.downloadStarted = true;
                                    Intent intent = new Intent(MainDashBoardActivity.this, ProgressVideosActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MainDashBoardActivity.this.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailed(DownloadInfo downloadInfo) {
                                super.onFailed(downloadInfo);
                            }

                            @Override
                            public void onSuccess(DownloadInfo downloadInfo) {
                                super.onSuccess(downloadInfo);
                            }
                        })
                        .forceReDownload(true)
                        .threadNum(3)
                        .setRetry(2, 500)
                        .submit();
                // Logged only when a new request was submitted.
                S4Class.getInstance().firebaseCommonEvent("download_started");
            } else if (!this.downloadStarted) {
                this.downloadStarted = true;
                Intent intent = new Intent(MainDashBoardActivity.this, FinishedDownloadVideosAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainDashBoardActivity.this.startActivity(intent);
            }
        }
    }

    /**
     * Focuses the current WebView, loads the text there and then clears the address bar's focus.
     */
    public final void loadUrlInCurrentTab(String urlOrQuery) {
        getCurrentWebView().requestFocus();
        loadUrlInView(urlOrQuery, getCurrentWebView());
        urlInput.clearFocus();
    }


    /**
     * Checks a reported link only when it comes from the current tab, matched by tabId, and starts
     * with "http"; links from other tabs are ignored.
     */
    @Override
    public void notifyUrlChanged(String url, int i, boolean z, String validLink) {
        if (i == getCurrentTab().tabId && validLink != null && !validLink.equals("") && (validLink.startsWith("http") || validLink.startsWith("https"))) {
            checkLinkisValid(validLink, false);
        }
    }

    /**
     * Rebuilds tabPreviews from each tab's title and favicon, using "about:blank" for an empty
     * title, and notifies the tab list adapter when it exists. With no tabs, the old previews stay
     * as they are.
     */
    public final void refreshTabPreviews() {
        if (this.tabs != null && this.tabs.size() > 0) {
            this.tabPreviews.clear();

            for (int i = 0; i < this.tabs.size(); i++) {
                this.tabPreviews.add(new PojoForTabs(this.tabs.get(i).webView.getTitle().isEmpty() ? "about:blank" : this.tabs.get(i).webView.getTitle(), this.tabs.get(i).webView.getFavicon()));
            }
            if (this.tabsAdapter != null)
                this.tabsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Routes results by request code: 641 folder pick, 7941 settings, 6941 and 5941 history and
     * favorites, 1591 the link screen, 2121 a video link, 7011 a proxy result, and 1 the page's
     * file chooser.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 641) {
            if (resultCode != RESULT_OK) {
                // A cancelled pick clears the stored path, so the next request shows the picker
                // again.
                prefs.edit().putString("app_wa_path", "").apply();
            } else if (intent != null) {
                Uri treeUri = intent.getData();
                if (treeUri == null) {
                    return;
                }
                String waSelectedPath = treeUri.toString();
                String waNormalPath = UtilsClass.fetchWAPath();
                // A folder outside the expected path is rejected with a toast, and nothing is
                // stored.
                if (!waSelectedPath.contains(waNormalPath)) {
                    UtilsClass.showToastMsg("Invalid Path Selection. Please try later", MainDashBoardActivity.this, false);
                } else {
                    this.grantUriPermission(this.getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The persistable read grant keeps the tree readable after a restart, which
                    // requestWhatsappFolderAccess relies on when it finds the stored URI.
                    this.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    prefs.edit().putString("app_wa_path", treeUri.toString()).apply();
                    openWhatsappSaver(0);
                }
            }
            // The folder branch always returns, so no later branch sees request code 641.
            return;
        }
        // Every code except 1 is handled inside this branch; code 1, the file chooser, is handled
        // at the end.
        if (requestCode != 1) {
            if (requestCode == 7941) {
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK, the settings screen is expected to return an intent carrying
                    // these flags.
                    boolean isAbChange = intent.getBooleanExtra("is_ab_changed", false);
                    boolean isAbPrivacy = intent.getBooleanExtra("isPrivacyChange", false);
                    boolean isUserAgentChange = intent.getBooleanExtra("is_ua_changed", false);
                    boolean isSearchEngineChange = intent.getBooleanExtra("is_se_changed", false);
                    boolean isIconChanged = intent.getBooleanExtra("isIconChanged", false);
                    if (isIconChanged) {
                        this.refreshSelectedShortCuts();
                    }
                    // On an ad-blocker change, the stored value is reloaded and
                    // refreshAdBlockerState builds or drops the blocker.
                    if (isAbChange) {
                        adBlockerEnabled = prefs.getBoolean("app_adblocker", true);
                        Glide.with(this).load(adBlockerEnabled ? R.drawable.toggle_onn_img : R.drawable.toggle_off_img).into(adBlockerToggle);
                        refreshAdBlockerState();


                    } else {
                        Glide.with(this).load(adBlockerEnabled ? R.drawable.toggle_onn_img : R.drawable.toggle_off_img).into(adBlockerToggle);
                    }
                    if (isAbPrivacy) {
                        privacyModeEnabled = prefs.getBoolean("is_priacy_onn", false);
                        if (privacyModeEnabled) {
                            Glide.with(this).load(R.drawable.toggle_onn_img).into(privacyToggle);
                            privacyStatusText.setText(getString(R.string.enable));
                        } else {
                            Glide.with(this).load(R.drawable.toggle_off_img).into(privacyToggle);
                            privacyStatusText.setText(getString(R.string.disable));
                        }
                    }
                    if (isUserAgentChange) {
                        String settingsUserAgent = UtilsClass.getUserAgent(prefs.getString("user_ag_set", "ua4"));
                        // Only a real change is applied; every tab then gets the new agent, and
                        // tabs not on the homepage reload.
                        if (!this.userAgent.equals(settingsUserAgent)) {
                            this.userAgent = settingsUserAgent;
                            for (int j = 0; j < this.tabs.size(); j++) {
                                tabs.get(j).webView.getSettings().setUserAgentString(this.userAgent);
                                if (!tabs.get(j).webView.getUrl().equals("about:blank")) {
                                    tabs.get(j).webView.reload();
                                }
                            }


                        }
                    }
                    if (isSearchEngineChange) {
                        // Takes effect for the next search typed into loadUrlInView.
                        this.searchEngine = UtilsClass.getSearch(prefs.getString("app_default_search", "se_one"));

                    }
                }
                // Settings results end here; the branches below never see 7941.
                return;
            }
            if (requestCode != 6941 && requestCode != 5941) {
                if (requestCode == 1591) {
                    // Resumes the page that clipChangeListener paused before opening the link
                    // screen.
                    if (getCurrentWebView() != null)
                        getCurrentWebView().onResume();
                    UtilsClass.showRateUsDialogNew(MainDashBoardActivity.this, false);
                } else if (requestCode == 2121) {
                    if (resultCode == RESULT_OK) {
                        String stringExtra = intent.getStringExtra("video_url");
                        // Only RESULT_OK with a non-empty "video_url" loads anything.
                        if (!stringExtra.isEmpty()) {
                            loadUrlInCurrentTab(stringExtra);
                        }
                    }
                } else if (requestCode == 7011 && resultCode == RESULT_OK && intent != null) {
                    ProxyPremiumModel prxInfo = (ProxyPremiumModel) intent.getSerializableExtra("prx_dt");
                    String isSucces = intent.getStringExtra("issucc");
                    int connectType = intent.getIntExtra("connecttype", 0);
                    // Posted to the UI thread with the status, connect type and proxy model.
                    runOnUiThread(new ProxyApplyRunnable(this, isSucces, connectType, prxInfo, 1));

                }
            } else if (resultCode == RESULT_OK) {
                // "open_url" loads in the current tab and "new_open_url" in a new tab that becomes
                // current. Both pass isFile true, so the repeat check in checkLinkisValid cannot
                // skip them.
                String openUrl = intent.getStringExtra("open_url");
                String newTabUrl = intent.getStringExtra("new_open_url");
                if (openUrl != null && !openUrl.isEmpty()) {
                    loadUrlInCurrentTab(openUrl);
                    checkLinkisValid(openUrl, true);
                } else if (newTabUrl != null && !newTabUrl.isEmpty()) {
                    openUrlInNewTab(newTabUrl);
                    checkLinkisValid(newTabUrl, true);
                    switchToTab(tabs.size() - 1);
                }

            }
        } else if (this.fileUploadCallback != null) {
            // The first result while fileChooserReady is false only sets the flag and keeps the
            // callback; a later result delivers the parsed URIs.
            if (fileChooserReady) {
                this.fileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Cleared so that no second result reaches the same callback.
                this.fileUploadCallback = null;
            } else {
                fileChooserReady = true;
            }
        }
    }


    /**
     * Handles back in this order: page history first, and when going back empties that history, a
     * lone tab on the homepage leads to the exit flow while any other state closes the tab. With
     * no history, extra tabs are closed one by one, a lone homepage tab goes to the exit flow, and
     * a lone browsing tab returns to the homepage. super is not called, so leaving happens only
     * through showExitFlow.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        if (getCurrentWebView().canGoBack()) {
            getCurrentWebView().goBack();
            if (!getCurrentWebView().canGoBack()) {
                if (tabs.size() == 1 && homepageLayout.getVisibility() == View.VISIBLE) {
                    MainDashBoardActivity.this.mainLayout.setVisibility(View.GONE);
                    showExitFlow();
                } else {
                    closeCurrentTab();
                }
            }
        } else if (tabs.size() > 1) {
            closeCurrentTab();
        } else if (homepageLayout.getVisibility() == View.VISIBLE) {
            MainDashBoardActivity.this.mainLayout.setVisibility(View.GONE);
            showExitFlow();
        } else if (homepageLayout.getVisibility() == View.GONE) {
            homepageLayout.setVisibility(View.VISIBLE);
            homepageScroll.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            if (proxyEnabled == 1) topEnableViews.setVisibility(View.VISIBLE);
            else topEnableViews.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            updateHomeRatingButtons();
            ShowBigNativeAd();
            MainDashBoardActivity.this.mainLayout.setVisibility(View.GONE);
            urlInput.setVisibility(View.GONE);
        } else {
            showExitFlow();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters this activity, releases ad resources and the purchase client, and destroys
        // held native ads before super.onDestroy.
        ArrayList arrayList = this.webDataListeners;
        if (arrayList != null) {
            arrayList.remove(this);
        }
        releaseAdRes();
        ArrayList listeners = this.tabListeners;
        if (listeners != null) {
            listeners.remove(this);
        }
        ProChecker checker = proChecker;
        if (checker != null) {
            checker.releaseClient();
        }
        if (homeNativeAd != null) {
            homeNativeAd.destroy();
        }
        if (exitNativeAd != null) {
            exitNativeAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * A link sent to the running activity opens in a new tab that becomes current; intents without
     * a link change nothing.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = extractIntentUrl(intent);
        if (!url.isEmpty()) {
            openUrlInNewTab(url);
            switchToTab(tabs.size() - 1);
        }
    }

    /**
     * The clipboard listener is removed while paused, so copies made in other apps do not open
     * screens here.
     */
    @Override
    public final void onPause() {
        pauseAdRes();
        super.onPause();
        if (clipboardListenerAttached) {
            ClipboardManager clipboardManager = this.clipboardManager;
            if (clipboardManager != null) {
                ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = this.clipChangeListener;
                if (onPrimaryClipChangedListener != null) {
                    clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
                    clipboardListenerAttached = false;
                }
            }
        }
    }

    /**
     * Adds the clipboard listener again, once only, and obtains the manager first if there is none
     * yet.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumeAdRes();
        if (!clipboardListenerAttached) {
            if (clipboardManager == null) {
                clipboardManager = ((ClipboardManager) this.getApplication().getSystemService(CLIPBOARD_SERVICE));
            }
            clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
            clipboardListenerAttached = true;
        }
    }


    /**
     * Hides the reload button for null or about:blank, since the homepage has nothing to reload.
     */
    public final void updateReloadButton(String url) {
        if (url != null) {
            if (url.equalsIgnoreCase("about:blank")) {
                reloadCancelButton.setVisibility(View.GONE);
            } else {
                reloadCancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            reloadCancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks at one resource URL requested by webView's page and records it for the page when it is
     * a video file. Pages whose URL contains any listed fragment, two of them stored
     * Base64-encoded, are skipped, and so are resources from two listed hosts. The extension of
     * UtilsClass.getOrigFile(url) is mapped to a MIME type, and a "video" type that is not a
     * stream segment goes to checkForDownloadStatus under the page URL.
     */
    @Override
    public void resourceUrlChecking(WebView webView, String url) {
        String currentUrl = webView.getUrl();
        if (currentUrl == null) {
            return;
        }
        // The fragment is decoded at run time and compared as a substring of the page URL.
        if (currentUrl.contains(new String(Base64.decode("eGhhbXN0ZXJsaXZlLmNvbS8=", 0)))) {
            return;
        }
        if (currentUrl.contains(new String(Base64.decode("eGhhbS5saXZl", 0)))) {
            return;
        }
        if (currentUrl.contains("facebook.com/")) {
            return;
        }
        if (currentUrl.contains("vimeo.com/")) {
            return;
        }
        if (currentUrl.contains("google.com/")) {
            return;
        }
        if (currentUrl.contains("t.me/")) {
            return;
        }
        if (url.contains("afcdn.net/")) {
            return;
        }
        if (url.contains("fluidplayer.com"))
            return;

        String mimeType;
        String extension;

        // getFileExtensionFromUrl drops the query and fragment, so ".../clip.mp4?t=1" gives "mp4";
        // a URL without an extension gives an empty string, which maps to no MIME type.
        extension = MimeTypeMap.getFileExtensionFromUrl(UtilsClass.getOrigFile(url));

        // stream segments are not offered as single video files
        boolean isStreamSegment;
        // On 9gag.com pages only "ts" counts as a segment, so their webm files are offered;
        // elsewhere webm, ts and m4s are all treated as segments.
        if (currentUrl.contains("9gag.com")) {
            isStreamSegment = extension.equals("ts");
        } else {
            isStreamSegment = extension.equals("webm") || extension.equals("ts") || extension.equals("m4s");
        }

        mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);

        // Example: "mp4" gives "video/mp4" and passes; "jpg" gives an image type and fails.
        boolean is_local_video = !isStreamSegment && mimeType != null && mimeType.startsWith("video");
        // A video resource is dropped only when the page URL matches the pattern and the resource
        // URL also contains "videopreview".
        boolean isDefaultFile = is_local_video
                && (!Pattern.compile("xnxx(.*).(.*)").matcher(webView.getUrl()).find() || !url.contains("videopreview"));
        if (isDefaultFile) {
            CopyOnWriteArrayList<linkForVideoModel.VdInfos> videoInfosList = new CopyOnWriteArrayList<>();
            linkForVideoModel.VdInfos videoInfo = new linkForVideoModel.VdInfos();
            videoInfo.setN_link_url(url);
            videoInfo.setN_link_extension(extension);
            videoInfo.setN_link_title(webView.getTitle());
            videoInfo.setN_link_format("...");
            videoInfo.setIs_local_video(true);
            // On these two hosts the whole cache is cleared first, so only the latest detected
            // file of any page remains.
            if (currentUrl.contains("9gag.com") || currentUrl.contains("sharechat.com")) {
                if (videoLinkCache != null && videoLinkCache.size() > 0) {
                    videoLinkCache.clear();
                }
            }
            videoInfosList.add(videoInfo);
            if (videoInfosList.size() > 0) {
                checkForDownloadStatus(webView.getUrl(), videoInfosList);
            }
        }
    }

    /**
     * Shows the exit sheet with a native ad, or exits at once for pro users or when no exit ad id
     * is stored. A pooled ad is shown right away; otherwise one is loaded and PurchaseAdListener
     * fills the view. The exit button's listener shares isAdClicked, and dismissing the sheet
     * brings the homepage ad back unless that flag was set.
     */
    public final void showExitAd() {
        String exitViewAd = prefs.getString("ad_exit_native", "");
        proSubscriptionStatus = prefs.getInt("is_pro_mem_subscription", 0);
        if (exitViewAd.isEmpty() || proSubscriptionStatus == 1) {
            exitApp();
        } else if (!isFinishing()) {
            // The homepage ad is hidden while the sheet covers it.
            hideAd();
            final boolean[] isAdClicked = {false};
            final BottomSheetDialog exitDialog = new BottomSheetDialog(MainDashBoardActivity.this);
            View view = getLayoutInflater().inflate(R.layout.exit_view_ad, null);
            exitDialog.setContentView(view);
            exitDialog.getBehavior().setDraggable(false);
            Button exit = view.findViewById(R.id.exitView);
            TextView placeholderText = view.findViewById(R.id.place_txt_ext);
            ViewGroup.LayoutParams params = placeholderText.getLayoutParams();
            // The placeholder reserves the ad's height until an ad takes its place.
            params.height = (int) getResources().getDimension(R.dimen._235sdp);
            placeholderText.requestLayout();
            // The previous exit ad is destroyed before a new one takes the field.
            if (exitNativeAd != null) {
                exitNativeAd.destroy();
            }
            exitNativeAd = S4Class.getInstance().getNativeAdsPool().getNativeAdFromPool(false);
            if (exitNativeAd != null) {
                // Paid events are reported with the tag "native", as for the other native ads.
                exitNativeAd.setOnPaidEventListener(new NativeAdPaidListener());
                RelativeLayout place_ad_ext = view.findViewById(R.id.place_ad_ext);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.exit_native_ad, place_ad_ext, false);
                place_ad_ext.setVisibility(View.VISIBLE);
                placeholderText.setVisibility(View.GONE);
                populateNativeAd(exitNativeAd, adView);
                // The slot is emptied before the filled ad view is added.
                place_ad_ext.removeAllViews();
                place_ad_ext.addView(adView);

            } else {
                AdLoader.Builder builder = new AdLoader.Builder(MainDashBoardActivity.this, exitViewAd);
                // PurchaseAdListener mode 3 gets the sheet view and the placeholder, so a loaded
                // ad can take the placeholder's place.
                builder.forNativeAd(new PurchaseAdListener(MainDashBoardActivity.this, view, placeholderText, 3)).build();
                builder.withAdListener(new AdListener() {
                }).build().loadAd(new AdRequest.Builder().build());
            }


            exit.setOnClickListener(new ShowAdClickListener(MainDashBoardActivity.this, isAdClicked, exitDialog, 3));


            // Dismissing without an ad click restores the big homepage ad.
            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isAdClicked[0]) {
                        ShowBigNativeAd();
                    }
                }
            });

            exitDialog.show();
        }

    }


    /**
     * Closes the current tab. Its view is removed and destroyed, the index is clamped to the last
     * remaining tab, and an empty list gets a fresh blank tab. Example: with 3 tabs, closing index
     * 2 makes index 1 current, while closing index 0 keeps index 0, now the former second tab. The
     * new current tab is then shown and its observers notified.
     */
    public final void closeCurrentTab() {
        if (getCurrentWebView().getUrl() != null) {
            getCurrentWebView().getUrl().equals("about:blank");
        }

        ((FrameLayout) MainDashBoardActivity.this.findViewById(R.id.webviews)).removeView(getCurrentWebView());
        // Destroyed while it is still in tabs, because getCurrentWebView resolves through the list
        // and the index.
        getCurrentWebView().destroy();
        tabs.remove(currentTabIndex);
        if (currentTabIndex >= tabs.size()) {
            currentTabIndex = tabs.size() - 1;
        }
        // -1 means the list became empty.
        if (currentTabIndex == -1) {
            currentTabIndex = 0;
            openUrlInNewTab("");
        }
        getCurrentWebView().setVisibility(View.VISIBLE);
        urlInput.setText(getCurrentWebView().getUrl());
        updateReloadButton(getCurrentWebView().getUrl());
        updateTabCountIcon(tabs.size());
        getCurrentWebView().requestFocus();
        getCurrentTab().notifyObservers(getCurrentWebView().getUrl());
    }

    /**
     * Builds a tab's WebView with JavaScript, DOM storage, zoom without on-screen controls and
     * third-party cookies, and with cross access from file URLs turned off. One progress bar is
     * shared by all tabs. The clients, built on BrowserChromeClient and BrowserWebViewClient, track load state,
     * write history, adjust the viewport and pass each requested resource to resourceUrlChecking;
     * the BrowserWebViewClient also blocks ads and handles HTTP auth, SSL errors and intent links.
     */
    public final WebView createWebView() {
        final ProgressBar progressBar = findViewById(R.id.progressbar);
        WebView webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages loaded from file URLs cannot read other file or web origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new BrowserChromeClient(this, progressBar) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The shared bar hides at 100, whichever tab reported that value.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebViewClient(new BrowserWebViewClient(this, progressBar) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isPageLoading = true;
                // Only the visible tab updates the address bar, and about:blank leaves the bar as
                // it is.
                if (view == getCurrentWebView() && !url.equals("about:blank")) {
                    urlInput.setText(url);
                    updateReloadButton(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageLoading = false;
                progressBar.setVisibility(View.GONE);
                // The viewport rewrite runs once the page has loaded its meta tags.
                applyViewportScript(MainDashBoardActivity.this, view);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!url.isEmpty() && !url.equalsIgnoreCase("about:blank")) {
                    // the page url of a WebView may only be read on the UI thread
                    runOnUiThread(() -> resourceUrlChecking(view, url));
                }
                // The request itself gets the default handling; this hook only observes URLs.
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Long presses and download events are handed to these listener classes.
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        return webView;
    }

    /**
     * Empties the native ad pool and replaces the whole task with ExitScreenAct, without a
     * transition animation.
     */
    public final void exitApp() {
        S4Class.getInstance().getNativeAdsPool().clearPool();
        Intent in = new Intent(MainDashBoardActivity.this, ExitScreenAct.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(0, 0);

    }

    /**
     * Returns the tab at currentTabIndex. With an empty list it first resets the index to 0 and
     * opens a blank tab. addTab avoids calling this on an empty list, which would otherwise lead
     * back into openUrlInNewTab.
     */
    public final Tab getCurrentTab() {
        if (currentTabIndex < tabs.size()) {
            return tabs.get(currentTabIndex);
        }
        if (tabs.isEmpty()) {
            currentTabIndex = 0;
            openUrlInNewTab("");
        }
        return tabs.get(currentTabIndex);
    }

    /**
     * Takes a link from a VIEW intent's data, a plain-text SEND, or a WEB_SEARCH query, in that
     * order; anything else, or an exception, gives "".
     */
    public final String extractIntentUrl(Intent intent) {
        try {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                return intent.getDataString();
            }
            if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
                // A SEND without EXTRA_TEXT returns null here rather than "".
                return intent.getStringExtra(Intent.EXTRA_TEXT);
            }
            if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction()) && intent.getStringExtra("query") != null) {
                return intent.getStringExtra("query");
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The update is posted to the UI thread with UiActionRunnable mode 6; extra is not used.
     */
    @Override
    public void notifyTabChanged(String url, String extra) {
        runOnUiThread(new UiActionRunnable(this, url, 6));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final WebView getCurrentWebView() {
        return getCurrentTab().webView;
    }

    /**
     * State of one tab: its WebView, a fixed id from tabCounter, the title passed to download
     * screens, the desktop-mode flag copied to new tabs, and whether a video was found. Observers
     * receive the URL whenever notifyObservers runs.
     */
    public static class Tab {
        public boolean videoFound;
        public boolean desktopMode;
        public ArrayList<ListnerTabChange> observers = new ArrayList<>();
        public WebView webView;
        public int tabId;
        public String title;

        public Tab(WebView webView, int tabId) {
            this.webView = webView;
            this.tabId = tabId;
            this.title = "";
        }

        /**
         * Observers are called in registration order on the caller's thread, with null as extra.
         */
        public final void notifyObservers(String url) {
            for (ListnerTabChange observer : observers) {
                observer.notifyTabChanged(url, null);
            }
        }

        public void registerObserver(ListnerTabChange observer) {
            observers.add(observer);
        }
    }

    /**
     * Supplies the address-bar suggestions: the Filter fetches up to ten suggestions off the UI
     * thread, and publishResults swaps them in.
     */
    public static class SearchAutocompleteAdapter extends BaseAdapter implements Filterable {
        public List<String> suggestions = new ArrayList<>();
        public final Context context;
        public final OnSearchCommitListener commitListener;

        public SearchAutocompleteAdapter(Context context, OnSearchCommitListener commitListener) {
            this.context = context;
            this.commitListener = commitListener;
        }

        /**
         * Receives a suggestion picked by the arrow at the end of its row, to put it into the
         * address bar without loading it.
         */
        public interface OnSearchCommitListener {
            void applySearchText(String text);
        }

        @Override
        public int getCount() {
            return this.suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            return this.suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                // Runs on the Filter's worker thread, so the network request does not block
                // typing; a null constraint gives an empty result with count 0.
                @Override
                public final FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        List<String> results = fetchSuggestions(constraint.toString());
                        filterResults.values = results;
                        filterResults.count = results.size();
                    }
                    return filterResults;
                }

                @Override
                public final void publishResults(CharSequence constraint, FilterResults results) {
                    // With no results, the old list is kept and the views are invalidated.
                    if (results == null || results.count <= 0) {
                        notifyDataSetInvalidated();
                        return;
                    }
                    // The list reference is replaced rather than refilled, so getView reads the
                    // newest results.
                    suggestions = (List) results.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;
            if (convertView == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_new_view_item_row, parent, false);
            } else {
                view = convertView;
            }
            textView = view.findViewById(android.R.id.text1);
            textView.setText(suggestions.get(position));
            // Each row gets a touch listener built from the adapter and the row position.
            textView.setOnTouchListener(new SearchDrawableTouchListener(this, position));
            return view;
        }


        /**
         * Fetches suggestions for query from setting search.suggest.url and parses the reply as
         * a JSON array whose element 1 is the list of strings. Up to 10 non-empty strings are
         * returned; any network or parse error, or a reply that fills the 16384-byte buffer, gives
         * an empty list. Example: ["cat",["cats","cat videos"]] gives [cats, cat videos].
         */
        private List<String> fetchSuggestions(final String query) {
            int size;
            byte[] readBuffer = new byte[16384];
            JSONArray jsonArray;
            try {
                // composeSearchUrl URL-encodes query into the %s slot.
                HttpURLConnection connection = (HttpURLConnection) new URL(URLUtil.composeSearchUrl(query,
                        System.getProperty("search.suggest.url", "https://www.google.com/complete/search?client=firefox&q=%s"), "%s")).openConnection();
                try {
                    InputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    int read;
                    for (size = 0; size < 16384; size += read) {
                        read = bufferedInputStream.read(readBuffer, size, 16384 - size);
                        if (read == -1) {
                            break;
                        }
                    }
                    // a completely filled buffer means the response was cut off
                    if (size == 16384) {
                        return new ArrayList<>();
                    }
                } finally {
                    // The connection is closed even when reading fails.
                    connection.disconnect();
                }
                // The bytes are decoded as UTF-8 after the connection is closed.
                jsonArray = new JSONArray(new String(readBuffer, StandardCharsets.UTF_8));
            } catch (Exception ex) {
                return new ArrayList<>();
            }
            JSONArray suggestionArray = jsonArray.optJSONArray(1);
            if (suggestionArray == null) {
                return new ArrayList<>();
            }
            // The capacity is capped at 10, the most that is ever added.
            List<String> results = new ArrayList<>(Math.min(suggestionArray.length(), 10));
            for (int i = 0; i < suggestionArray.length() && results.size() < 10; i++) {
                String suggestion = suggestionArray.optString(i);
                if (suggestion != null && !suggestion.isEmpty()) {
                    results.add(suggestion);
                }
            }
            return results;
        }

    }

    /**
     * Builds the AdBlocker from the "adBlocks" external files folder off the UI thread and stores
     * it in the activity's field when done.
     */
    public final class AdBlockerInitTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {
            adBlocker = new AdBlocker(getExternalFilesDir("adBlocks"));
            return null;
        }
    }
}
