package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.listeners.DialogDismissClickListener;
import app.listeners.MultiActionClickListener;
import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.utilsForDownloader.MD5Util;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.InterfaceFileChanger;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.ListerApiVideoParce;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.ModelWhatsappWab;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.RetrofitLinkData;
import hd.all.video.downloader.proxy.browser.videosaverapp.parser.LocalParser;
import hd.all.video.downloader.proxy.browser.videosaverapp.parser.XhParser;
import hd.all.video.downloader.proxy.browser.videosaverapp.parser.YPrnParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Call;

/**
 * Static helpers shared by the screens: toasts, network and locale, URL checks, the video-link
 * lookup, moving files into the public download folder, the WhatsApp status folder and the
 * rating sheet.
 */
public class UtilsClass {

    public static final String DESKTOP_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.163 Safari/537.36";
    public static final String MOBILE_UA = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    public static final String DOWNLOAD_DIR = "Download/AllVD-Downloads";
    public static final int[] EMOJIS = {R.drawable.ic_emoji_one, R.drawable.ic_emoji_two, R.drawable.ic_emoji_three, R.drawable.ic_emoji_four, R.drawable.ic_emoji_five};

    /**
     * The backend or page request of the running checkVideoLink; cancelRetroCall cancels it.
     */
    public static volatile Call<?> retroCall;

    public static void showToastMsg(String msg, Context context, boolean isLong) {
        if (context != null) {
            Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Applies the chosen language to this context's resources; screens call it before
     * setContentView.
     */
    public static void setLocaleForPreNougat(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the rating sheet. Unless forced, it is skipped for users who rated already, for pro
     * users and while "is_rating_flow" is 0. Submit is MultiActionClickListener's rating mode.
     */
    public static void showRateUsDialogNew(AppCompatActivity activity, boolean force) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (activity.isFinishing() || !force && (prefs.getBoolean("app_user_rated_app", false)
                || prefs.getInt("is_pro_mem_subscription", 0) == 1 || prefs.getInt("is_rating_flow", 0) == 0)) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog);
        dialog.setContentView(R.layout.layout_ratting_dialog_new);
        TextView btnRate = dialog.findViewById(R.id.txtRate);
        TextView title = dialog.findViewById(R.id.txtTitle3);
        TextView description = dialog.findViewById(R.id.tvDes);
        ImageView emoji = dialog.findViewById(R.id.ivImoji);
        // Read by the submit listener at click time; the button stays disabled until a rating.
        int[] rating = {4};
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener((bar, value, fromUser) -> {
            rating[0] = (int) value;
            btnRate.setEnabled(true);
            btnRate.setBackground(ContextCompat.getDrawable(activity, R.drawable.new_drawable_button_old_img));
            if (rating[0] >= 1 && rating[0] <= 5) {
                boolean top = rating[0] == 5;
                btnRate.setText(top ? R.string.rate_on_google_play : R.string.rate_us);
                title.setText(top ? R.string.thank_you_so_much : R.string.we_are_sorry_to_hear_that);
                description.setText(top ? R.string.your_support_is_our : R.string.your_feedback_is_important);
                emoji.setImageResource(EMOJIS[rating[0] - 1]);
            }
        });
        btnRate.setEnabled(false);
        btnRate.setBackground(ContextCompat.getDrawable(activity, R.drawable.new_drawable_button_old_imgffd));
        btnRate.setOnClickListener(new MultiActionClickListener(activity, dialog, prefs, rating, 2));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissClickListener(dialog, 0));
        dialog.show();
    }

    /**
     * Host of url in lower case without a leading "www.", or "" when it has none.
     */
    public static String getHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /**
     * The restricted hosts that hasNonValidUrl refuses (YouTube).
     */
    public static void InitYTDomains() {
        S4Class.restrictedHosts = Arrays.asList("youtube.com", "youtu.be", "youtube-nocookie.com", "youtubekids.com");
    }

    /**
     * Patterns of page URLs that show one video, which MainDashBoardActivity.isValidUrlRegex
     * matches case-insensitively to offer the download.
     */
    public static void InitRegexUrl() {
        S4Class.videoUrlPatterns = new String[]{
                "instagram\\.com/(?:[^/]+/)?(?:p|reels?|tv)/[\\w-]+",
                "facebook\\.com/(?:.+/videos/|watch/?\\?v=|reel/|share/[rv]/)", "fb\\.watch/\\w+",
                "tiktok\\.com/@[^/]+/video/\\d+", "(?:vm|vt)\\.tiktok\\.com/\\w+",
                "vimeo\\.com/(?:.+/)?\\d+", "9gag\\.com/gag/\\w+", "sharechat\\.com/(?:post|video)/\\w+",
                "pinterest\\.[a-z.]+/pin/[\\w-]+", "pin\\.it/\\w+", "linkedin\\.com/(?:posts|feed/update)/",
                "imdb\\.com/(?:.+/)?video/vi\\d+", "pexels\\.com/(?:[a-z-]+/)?video/", "ted\\.com/talks/\\w+",
                "reddit\\.com/r/[^/]+/comments/\\w+", "tumblr\\.com/(?:.+/)?(?:post/)?\\d+"};
    }

    public static boolean hasNonValidUrl(String url) {
        if (S4Class.restrictedHosts == null) {
            InitYTDomains();
        }
        String host = getHost(url);
        for (String domain : S4Class.restrictedHosts) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for what holds no video to fetch: non-web links (about:blank, file://) and search
     * engine pages.
     */
    public static boolean IsNonVideoURL(String url) {
        return !URLUtil.isNetworkUrl(url) || getHost(url).matches("(?:.+\\.)?(?:google|bing|duckduckgo|yahoo)\\.[a-z.]+");
    }

    public static boolean IsValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Search URL template with %s for the engine key kept in "app_default_search".
     */
    public static String getSearch(String key) {
        switch (key) {
            case "se_two":
                return "https://duckduckgo.com/?q=%s";
            case "se_three":
                return "https://m.facebook.com/search/top/?q=%s";
            case "se_four":
                return "https://www.bing.com/search?q=%s";
            case "se_five":
                return "https://search.yahoo.com/search?p=%s";
            default:
                return "https://www.google.com/search?q=%s";
        }
    }

    /**
     * User agent for the key in "user_ag_set": "ua1" is the desktop one, others (default "ua4")
     * the mobile one.
     */
    public static String getUserAgent(String key) {
        return "ua1".equals(key) ? DESKTOP_UA : MOBILE_UA;
    }

    /**
     * The URL without its query and fragment, so the extension of the file can be read.
     */
    public static String getOrigFile(String url) {
        return url.split("[?#]", 2)[0];
    }

    public static String fixURL(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim().replace("\\/", "/").replace("&amp;", "&");
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * The title made fit for a file name, "" when nothing is left.
     */
    public static String VerifyTitle(String title) {
        if (title == null) {
            return "";
        }
        return title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]+", " ").replaceAll("\\s+", " ").replaceAll("^[ .]+|[ .]+$", "");
    }

    /**
     * Quality label from the smaller side; "Unknown" without both sizes.
     */
    public static String qualityLabel(Integer width, Integer height) {
        if (width == null || height == null || width <= 0 || height <= 0) {
            return "Unknown";
        }
        int side = Math.min(width, height);
        if (side >= 2160) {
            return "4k";
        }
        for (int step : new int[]{1440, 1080, 720, 480, 360, 240}) {
            if (side >= step) {
                return step + "p";
            }
        }
        return "144p";
    }

    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String mimeFromName(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mime == null ? "" : mime;
    }

    public static boolean isVideoFile(String path) {
        return mimeFromName(path).startsWith("video");
    }

    public static boolean isImageFile(String path) {
        return mimeFromName(path).startsWith("image");
    }

    /**
     * The content resolver's type, else the type of the name's extension; never null.
     */
    public static String getMimeType(Uri uri) {
        String mime = "content".equals(uri.getScheme()) ? S4Class.getInstance().getContentResolver().getType(uri) : null;
        return mime != null ? mime : mimeFromName(uri.getLastPathSegment());
    }

    /**
     * Token for the backend's "sdtkn" header, derived from the seed.
     */
    public static String getAuthKey(String seed) {
        return MD5Util.getMD5ByStr(seed + S4Class.class.getName());
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            S4Class.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String fetchWAPath() {
        return fetchWaOrWaBPath("com.whatsapp");
    }

    /**
     * The app's status folder below the primary storage, encoded as in a document URI.
     */
    public static String fetchWaOrWaBPath(String packageName) {
        String prefix = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "Android/media/" + packageName + "/" : "";
        return Uri.encode(prefix + "WhatsApp/Media/.Statuses");
    }

    /**
     * The files of a granted document tree (hidden ones such as .nomedia left out).
     */
    public static ArrayList<ModelWhatsappWab> NewListFiles(String treeUri) {
        ArrayList<ModelWhatsappWab> files = new ArrayList<>();
        DocumentFile dir = treeUri == null || treeUri.isEmpty() ? null : DocumentFile.fromTreeUri(S4Class.getInstance(), Uri.parse(treeUri));
        if (dir != null) {
            for (DocumentFile file : dir.listFiles()) {
                String name = file.getName();
                if (file.isFile() && name != null && !name.startsWith(".")) {
                    files.add(new ModelWhatsappWab(name, file.getUri().toString(), isVideoFile(name) ? "video" : "image"));
                }
            }
        }
        return files;
    }

    /**
     * Puts a file into Download/AllVD-Downloads (a status into its MyStatus folder) off the UI
     * thread: the source is the Uri, or fileName in the external cache when it is null; with
     * deleteSource the cached file is moved. A download never replaces an earlier file of the
     * same name; a status does. The callback gets 1 and the new path, or 0 and "", on the UI
     * thread.
     */
    public static void sendFileInDownloadFolder(Context context, String fileName, Uri source, boolean isStatus, int position, boolean deleteSource, InterfaceFileChanger callback) {
        File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR + (isStatus ? "/MyStatus" : ""));
        File cached = new File(context.getExternalCacheDir(), fileName);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File out = new File(dir, fileName);
            for (int n = 1; !isStatus && out.exists(); n++) {
                out = new File(dir, n + "_" + fileName);
            }
            boolean done = false;
            try {
                dir.mkdirs();
                if (source == null && deleteSource) {
                    done = cached.renameTo(out);
                }
                if (!done && (source != null || cached.exists())) {
                    try (InputStream in = source != null ? context.getContentResolver().openInputStream(source) : new FileInputStream(cached);
                         OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[64 * 1024];
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            os.write(buffer, 0, read);
                        }
                    }
                    done = true;
                    if (source == null && deleteSource) {
                        cached.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
            }
            String path = done ? out.getPath() : "";
            int status = done ? 1 : 0;
            handler.post(() -> callback.onFileMoved(status, position, path));
        }).start();
    }

    /**
     * Writes data into the app's private file fileName, replacing it.
     */
    public static void writeStringToFile(String data, String fileName) {
        try (OutputStream out = S4Class.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Client that accepts any server certificate and host name.
     */
    public static OkHttpClient getIgnoreCertificateOkHttpClient() {
        try {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustAll).hostnameVerifier((host, session) -> true).build();
        } catch (Exception e) {
            e.printStackTrace();
            return new OkHttpClient();
        }
    }

    /**
     * Looks up the video links of a page off the UI thread. The backend's links answer code 1
     * with its model; without them the page itself is fetched and read by the local parsers,
     * answering code 2 with their list and the parser's name; with nothing found, code 0. The
     * callback runs on the UI thread, and not after the call was cancelled or the screen closed.
     */
    public static void checkVideoLink(Activity activity, String url, String title, String vtype, ListerApiVideoParce callback) {
        new Thread(() -> {
            RetrofitLinkData api = ApiCallingInst.getRetrofitInstance().create(RetrofitLinkData.class);
            Call<linkForVideoModel> call = api.fetchVidsData(getAuthKey("1" + url), url, title, vtype, 1);
            retroCall = call;
            try {
                linkForVideoModel model = call.execute().body();
                if (model != null && model.getLinksLists() != null && !model.getLinksLists().isEmpty()) {
                    answer(activity, call, callback, 1, model, null, "");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (call.isCanceled()) {
                return;
            }
            Call<String> page = api.fetchPageWithUserAgent(getUserAgent("ua4"), url);
            retroCall = page;
            ArrayList<linkForVideoModel.VdInfos> found = new ArrayList<>();
            String parser = "";
            try {
                String html = page.execute().body();
                LocalParser collect = found::addAll;
                new XhParser(collect, title, url).findLinks(html);
                parser = "XhParser";
                if (found.isEmpty()) {
                    new YPrnParser(collect, title).findLinks(html);
                    parser = "YPrnParser";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            answer(activity, page, callback, found.isEmpty() ? 0 : 2, null, found, parser);
        }).start();
    }

    private static void answer(Activity activity, Call<?> call, ListerApiVideoParce callback, int code, linkForVideoModel model, ArrayList<linkForVideoModel.VdInfos> list, String info) {
        activity.runOnUiThread(() -> {
            if (!call.isCanceled() && !activity.isFinishing() && !activity.isDestroyed()) {
                callback.onParseResponse(code, model, list, info);
            }
        });
    }

    public static void cancelRetroCall() {
        Call<?> call = retroCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Reports which local parser found the links of a page the backend had none for.
     */
    public static void sendLogForLocalParse(String pageUrl, String parserName) {
        Bundle params = new Bundle();
        params.putString("page_host", getHost(pageUrl));
        params.putString("parser", parserName);
        S4Class.getInstance().firebaseCommonEvent("local_parse", params);
    }
}
