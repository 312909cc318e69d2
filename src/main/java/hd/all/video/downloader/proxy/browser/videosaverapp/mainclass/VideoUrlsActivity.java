/*
 * An activity that lists the resolution links found for one page, lets the user pick one and
 * downloads it. onCreate takes the title, page URL and link type from the intent extras. It copies
 * the links cached under that URL in MainDashBoardActivity.videoLinkCache into videoInfos, selects
 * the first, and for "natural" links can also run UtilsClass.checkVideoLink. The download button
 * and the rewarded-ad callbacks lead to checkStoragePermission, which builds the file name. On
 * older Android versions it asks for storage permission first; otherwise it goes straight to
 * startDownload, which submits a Pump request watched by LinkDownloadListener. The nested
 * callbacks share the activity's public fields (selectedIndex, downloadStarted, rewardedAd,
 * rewardEarned, adLoading) as their only state.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadInfo;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.managerCore.DownloadListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import app.listeners.LinkHeaderRunnable;
import app.listeners.VideoUrlsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.json.JSONObject;

public class VideoUrlsActivity extends AdmobBannerBaseActivity {
    /**
     * Fallback file name, used when the title text is empty or reduces to an empty string after
     * UtilsClass.VerifyTitle.
     */
    public String defaultFileName;
    /**
     * The same list instance is handed to resolutionAdapter in onCreate, so any change to it must
     * be followed by an adapter notify call.
     */
    public ArrayList<linkForVideoModel.VdInfos> videoInfos = new ArrayList<>();
    public Button downloadButton;
    public String fileName;
    public String title = "";
    public String pageUrl = "";
    public RecyclerView recyclerView;
    /**
     * Holds the loaded rewarded ad; it is cleared again when the ad is dismissed, fails to show or
     * fails to load.
     */
    public RewardedAd rewardedAd;
    public PermissionListener permissionListener;
    /**
     * Reset by startDownload before each request and set by the first progress callback or by the
     * finished-download redirect, so the one-time actions run once per request.
     */
    public boolean downloadStarted = false;
    /**
     * Index into videoInfos of the chosen resolution; it stays -1 until onCreate finds cached
     * links and sets it to 0.
     */
    public int selectedIndex = -1;
    public ImageView thumbImage;
    public TextView videoLengthText;
    public TextView titleText;
    public RelativeLayout errorLayout;
    public RelativeLayout loadingLayout;
    public VideoResolutionUrlListAdapter resolutionAdapter;
    public SharedPreferences sharedPreferences;
    public Dialog progressDialog;
    public boolean unusedFlag = false;
    /**
     * Comes from the "type_" extra; only the value "natural" leads to the network link check in
     * onCreate.
     */
    public String linkType = "";
    /**
     * Set in onCreate when any cached link URL contains the host fragment tested there.
     */
    public boolean isFacebookVideo = false;
    public boolean bannerLoaded = false;
    public boolean adLoading = false;
    /**
     * Cleared just before a rewarded ad is shown and set by the earned-reward listener; dismissal
     * continues to the download only while it is true.
     */
    public boolean rewardEarned = false;


    /**
     * Hands the header values to LinkHeaderRunnable on the UI thread; nothing is posted once the
     * activity is finishing, so the views of a closing screen are never touched.
     */
    public void LoadImageAndSize(String duration, String imageUrl, String videoFileName, Bitmap frame) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new LinkHeaderRunnable(this, duration, videoFileName, frame, imageUrl));
    }

    /**
     * Builds the target file name from the shown title before any download starts. A sanitised
     * title is cut to its first 62 characters, then "_", the current millis, "." and the selected
     * link's extension are appended; for example, a 100-character title keeps 62 characters
     * followed by "_<millis>.mp4".
     */
    public final void checkStoragePermission() {
        if (titleText.getText().toString().isEmpty()) {
            fileName = defaultFileName;
        } else {
            fileName = UtilsClass.VerifyTitle(titleText.getText().toString());
            if (!fileName.isEmpty()) {
                String str = fileName;
                fileName = new StringBuilder().append(str.substring(0, Math.min(str.length(), 62))).append("_").append(System.currentTimeMillis()).append(".").append(((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_extension()).toString();
            } else {
                fileName = defaultFileName;
            }
        }
        // Storage permission is requested only up to API 29; the grant path continues through
        // StoragePermissionListener. Newer versions skip straight to the download, whose file
        // lives under getExternalCacheDir.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setRationaleTitle(getResources().getString(R.string.Storage_Permission))
                    .setRationaleMessage(getResources().getString(R.string.Storage_Permission_download_msg))
                    .setDeniedTitle(getResources().getString(R.string.Storage_Permission_deny))
                    .setDeniedMessage(getResources().getString(R.string.Storage_Permission_deny_msg))
                    .setGotoSettingButtonText(getResources().getString(R.string.settings))
                    .setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").check();
        } else {
            startDownload();
        }
    }

    /**
     * Safe to call when no dialog exists or it is already closed; any exception thrown by dismiss
     * is logged and dropped.
     */
    public final void dismissDialog() {
        try {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the loading state: it hides the loading card and shows the error layout only when no
     * links were collected. It does nothing when loadingLayout has not been bound yet.
     */
    public final void updateErrorView() {
        if (!isFinishing() && loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            if (videoInfos != null) {
                if (videoInfos.size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void startDownload() {
        // Silently does nothing when the index is past the list end or the selected link has no
        // URL.
        if (selectedIndex < videoInfos.size() && ((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_url() != null && !((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_url().isEmpty()) {
            downloadStarted = false;
            // A missing name, or the dashed placeholder text, becomes
            // "Video-<millis>.<extension>".
            if (fileName == null || fileName.isEmpty() || fileName.equalsIgnoreCase("- - - - - - - - - -")) {
                fileName = new StringBuilder("Video-").append(System.currentTimeMillis()).append(".").append(((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_extension()).toString();
            }
            // If Pump already has a finished download for this URL, the finished-downloads screen
            // opens instead of fetching the file again.
            DownloadInfo hasDownloadSucceedByUrl = Pump.hasDownloadSucceedByUrl(((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_url());
            if (hasDownloadSucceedByUrl != null && hasDownloadSucceedByUrl.isFinished()) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    Intent intent = new Intent(this, FinishedDownloadVideosAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return;
            }
            // Optional extra request headers come as a JSON object string; each key with a
            // non-empty name and value replaces any earlier header of that name. For example,
            // {"Referer":"x","Cookie":""} adds only Referer. Malformed JSON is logged, and the
            // request goes out without extra headers.
            Request.Builder newBuilder = new Request.Builder();
            String nHeaders = ((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getnHeaders();
            if (nHeaders != null && !nHeaders.isEmpty()) {
                try {
                    JSONObject jSONObject = new JSONObject(nHeaders);
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if (next != null && !next.isEmpty()) {
                            String value = jSONObject.optString(next);
                            if (!value.isEmpty()) {
                                newBuilder.removeHeader(next);
                                newBuilder.addHeader(next, value);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Saves into the external cache directory under fileName, runs on the shared download
            // executor from S4Class with 3 threads and retry settings (2, 1000), and reports to
            // LinkDownloadListener.
            Pump.newRequest(((linkForVideoModel.VdInfos) videoInfos.get(selectedIndex)).getN_link_url(), new File(getExternalCacheDir(), fileName).getPath()).setRequestBuilder(newBuilder).setDownloadTaskExecutor(S4Class.getInstance().downloadExecutor).listener(new LinkDownloadListener(this)).threadNum(3).setRetry(2, 1000).submit();
            // The analytics event fires after submission, not after the first byte arrives.
            S4Class.getInstance().firebaseCommonEvent("download_started");
        }
    }

    @Override
    public void onBackPressed() {
        // While "is_back_enable" is 0, back returns RESULT_OK at once; any other value shows
        // an ad first.
        if (sharedPreferences.getInt("is_back_enable", 0) == 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            S4Class.getInstance().DisplayAd(VideoUrlsActivity.this, false, "video_resolution_backpressed", new VideoUrlsCallback(this));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences come from the application context, so every key read here is shared with the
        // other screens.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String string = sharedPreferences.getString("app_language", "");
        // A stored language is applied before setContentView so the layout inflates with localized
        // strings.
        if (!string.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, string);
        }
        setContentView(R.layout.activity_video_links_list);
        // ShowSmallBannerAd gets the native and banner ids and the ad type from preferences; the
        // flag keeps it to one call per instance.
        if (!bannerLoaded) {
            bannerLoaded = true;
            View findViewById = findViewById(R.id.ad_holder);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            ShowSmallBannerAd(sharedPreferences.getString("video_link_native", ""), sharedPreferences.getString("video_link_banner", ""), sharedPreferences.getInt("video_resloution_screen_adtype", 0));
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.download));
        recyclerView = findViewById(R.id.appRecyclerview);
        loadingLayout = findViewById(R.id.cardLoaindView);
        thumbImage = findViewById(R.id.imgMainVideoThumb);
        videoLengthText = findViewById(R.id.txtVidLength);
        titleText = findViewById(R.id.txtMainTitle);
        // The loading card stays visible until updateErrorView or the link-check callback replaces
        // it.
        loadingLayout.setVisibility(View.VISIBLE);
        videoLengthText.setVisibility(View.GONE);
        errorLayout = findViewById(R.id.relative_error);
        downloadButton = findViewById(R.id.btnForDownload);
        ((TextView) findViewById(R.id.txtHeadetText)).setText(getResources().getString(R.string.download_video_error));
        recyclerView.setHasFixedSize(true);
        resolutionAdapter = new VideoResolutionUrlListAdapter(this, videoInfos);
        recyclerView.setLayoutManager(new SafeLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(resolutionAdapter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("d_title");
            pageUrl = extras.getString("d_url");
            linkType = extras.getString("type_");
            titleText.setText(title);
            if (videoInfos == null) {
                videoInfos = new ArrayList();
            }
            // Links are looked up by the exact page URL; with no cache entry the list stays empty
            // until the link check fills it.
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) MainDashBoardActivity.videoLinkCache.get(pageUrl);
            if (copyOnWriteArrayList != null) {
                // Marks the first cached link selected and clears the flag on the rest. With three
                // links, index 0 is selected and 1 and 2 are not. The cached objects themselves
                // are modified and added to videoInfos.
                for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
                    if (((linkForVideoModel.VdInfos) copyOnWriteArrayList.get(i)).getN_link_url().contains("fbcdn.net")) {
                        isFacebookVideo = true;
                    }
                    if (i == 0) {
                        selectedIndex = 0;
                        ((linkForVideoModel.VdInfos) copyOnWriteArrayList.get(i)).setIs_selected(true);
                    } else {
                        ((linkForVideoModel.VdInfos) copyOnWriteArrayList.get(i)).setIs_selected(false);
                    }
                    videoInfos.add((linkForVideoModel.VdInfos) copyOnWriteArrayList.get(i));
                }
                resolutionAdapter.notifyDataSetChanged();
            }
        } else {
            // Without extras the screen leaves through the same path as the back key.
            onBackPressed();
        }
        resolutionAdapter.setOnItemClickListener(new VideoUrlsCallback(this));
        permissionListener = new StoragePermissionListener(this);
        if (linkType.equalsIgnoreCase("natural")) {
            // For "natural" links, a page URL that is exactly one of these fixed site home pages
            // skips the network check and shows the current list or error state directly.
            if (pageUrl.equalsIgnoreCase("https://9gag.com/") || pageUrl.equalsIgnoreCase("https://9gag.com") || pageUrl.equalsIgnoreCase("http://9gag.com/") || pageUrl.equalsIgnoreCase("http://9gag.com") || pageUrl.equalsIgnoreCase("https://sharechat.com/") || pageUrl.equalsIgnoreCase("https://sharechat.com") || pageUrl.equalsIgnoreCase("http://sharechat.com/") || pageUrl.equalsIgnoreCase("http://sharechat.com")) {
                updateErrorView();
            } else {
                UtilsClass.checkVideoLink(this, pageUrl, title, "auto_detect", new VideoUrlsCallback(this));
            }
        } else {
            updateErrorView();
        }
        // ActionClickListener with code 6 handles the download button.
        downloadButton.setOnClickListener(new ActionClickListener(this, 6));
        // Preloads an interstitial so the later DisplayAd calls in onBackPressed and
        // LinkDownloadListener can show one.
        S4Class.getInstance().PreLoadInterAd(this);
    }

    @Override
    public final void onDestroy() {
        // Ad resources are released before super.onDestroy; UtilsClass.cancelRetroCall runs after
        // it.
        releaseAdData();
        super.onDestroy();
        UtilsClass.cancelRetroCall();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow takes the same route as the back key, including the optional ad.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Used by the resolution list so that an exception during child layout is caught here instead
     * of reaching the activity.
     */
    public static class SafeLayoutManager extends LinearLayoutManager {
        // Layout exceptions are logged and ignored.
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SafeLayoutManager(Context context) {
            super(context);
        }
    }

    /**
     * Storage permission result of the download button: a grant starts the download on the UI thread
     * (NavigationRunnable 3), a denial does nothing.
     */
    static class StoragePermissionListener implements PermissionListener {
        public final VideoUrlsActivity urlsActivity;

        public StoragePermissionListener(VideoUrlsActivity videoUrlsActivity) {
            urlsActivity = videoUrlsActivity;
        }

        @Override
        public void onPermissionGranted() {
            // No download is started for a screen that is already closing.
            if (!urlsActivity.isFinishing()) {
                urlsActivity.runOnUiThread(new NavigationRunnable(this, 3));
            }
        }

        @Override
        public void onPermissionDenied(List<String> list) {
        }
    }

    static class NoOpDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
        }

        public NoOpDismissListener() {
        }
    }

    /**
     * Reports the value of every paid event of the rewarded ad to analytics under the "reward"
     * label.
     */
    static class RewardPaidListener implements OnPaidEventListener {
        public RewardPaidListener() {
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            S4Class.getInstance().firebaseAdImpressEvent(adValue, "reward");
        }
    }

    /**
     * Full-screen callback for the rewarded ad. Whether the ad is dismissed or fails to show, it
     * clears the ad reference so the ad is not reused. After a dismissal it continues to the
     * download only if the reward was earned.
     */
    static class RewardAdCallback extends FullScreenContentCallback {
        public final VideoUrlsActivity activity;

        public RewardAdCallback(VideoUrlsActivity videoUrlsActivity) {
            super();
            activity = videoUrlsActivity;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            activity.rewardedAd = null;
            if (activity.rewardEarned) {
                activity.checkStoragePermission();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            activity.rewardedAd = null;
        }
    }

    /**
     * Sets the flag that the dismissal callbacks read to decide whether the download proceeds.
     */
    static class RewardEarnedListener implements OnUserEarnedRewardListener {
        public final VideoUrlsActivity activity;

        public RewardEarnedListener(VideoUrlsActivity videoUrlsActivity) {
            activity = videoUrlsActivity;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            activity.rewardEarned = true;
        }
    }

    /**
     * Load result of the rewarded ad. A failure clears the ad state, closes the progress dialog
     * and shows a toast. A success wires the listeners and shows the ad at once.
     */
    static class RewardAdLoadCallback extends RewardedAdLoadCallback {
        public final VideoUrlsActivity activity;

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            activity.rewardedAd = null;
            activity.adLoading = false;
            activity.dismissDialog();
            UtilsClass.showToastMsg(this.activity.getResources().getString(R.string.ad_loading_faild), this.activity, false);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            activity.adLoading = false;
            activity.rewardedAd = rewardedAd;
            activity.rewardedAd.setOnPaidEventListener(new RewardPaidListener());
            // The callback is attached before show() so the dismissal that leads to
            // checkStoragePermission is always observed.
            activity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    activity.rewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    activity.rewardedAd = null;
                    if (activity.rewardEarned) {
                        activity.checkStoragePermission();
                    }
                }
            });
            activity.dismissDialog();
            // Cleared right before show() so that a reward from an earlier ad cannot let this
            // dismissal start a download.
            activity.rewardEarned = false;
            activity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    activity.rewardEarned = true;
                }
            });
        }

        public RewardAdLoadCallback(VideoUrlsActivity videoUrlsActivity) {
            super();
            activity = videoUrlsActivity;
        }
    }

    /**
     * Listener of the download started from the link list. On the first progress it counts the
     * download, shows the interstitial and then opens the progress screen (CallbackDispatcher 4).
     */
    static class LinkDownloadListener extends DownloadListener {
        public final VideoUrlsActivity urlsActivity;

        public LinkDownloadListener(VideoUrlsActivity videoUrlsActivity) {
            // The base listener also gets the activity.
            super(videoUrlsActivity);
            urlsActivity = videoUrlsActivity;
        }

        @Override
        public void onProgress(int i) {
            super.onProgress(i);
            // downloadStarted was reset before the request, so the counter and ad run once on the
            // first progress callback of this download.
            if (!urlsActivity.downloadStarted) {
                urlsActivity.downloadStarted = true;
                // Increments the stored download counter; for example, a stored 4 becomes 5, and 0
                // is the default when the key is absent.
                int downloadCount = urlsActivity.sharedPreferences.getInt("local_download_count", 0);
                urlsActivity.sharedPreferences.edit().putInt("local_download_count", downloadCount + 1).apply();
                CallbackDispatcher interAdDisplayCallback = new CallbackDispatcher(this, 4);
                // The interstitial is requested under the "video_resolution_download_button"
                // label, and CallbackDispatcher code 4 continues once the ad flow ends.
                S4Class.getInstance().DisplayAd(urlsActivity, false, "video_resolution_download_button", interAdDisplayCallback);
            }
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            // Failure and success only delegate to the base listener; this class adds no handling
            // for them.
            super.onFailed(downloadInfo);
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo) {
            super.onSuccess(downloadInfo);
        }
    }
}
