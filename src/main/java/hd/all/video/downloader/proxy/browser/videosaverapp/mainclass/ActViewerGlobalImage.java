/*
 * Shows one image with pinch zoom, lets the user share it and, for a status not yet saved, copy it
 * to the download folder. onCreate reads the path, name and type from the extras, then decides the
 * save button's visibility from the type and whether a file with that name already exists under
 * Download/AllVD-Downloads/MyStatus. All three buttons route through onClick by view id. Back
 * either finishes at once or first shows an ad, depending on the "is_back_enable" preference.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.AdmobBannerBaseActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ImageViewForPinch;

import java.io.File;

public class ActViewerGlobalImage extends AdmobBannerBaseActivity implements View.OnClickListener {

    public ImageView backButton, shareButton, saveButton;
    public ImageViewForPinch mainImage;
    public String fileUri, fileName, fileType = "";

    /**
     * Serves both as the default for "is_back_enable" and as the value meaning back closes the
     * screen directly.
     */
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String langCode = preferences.getString("app_language", "");
        if (!langCode.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, langCode);
        }
        setContentView(R.layout.img_viewer_act);

        init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fileUri = bundle.getString("file_uri");
            fileName = bundle.getString("file_name");
            // The "" default keeps the equalsIgnoreCase checks below from failing when the extra
            // is absent; with no extras at all fileType keeps its field value "".
            fileType = bundle.getString("type_", "");
        }

        if (fileType.equalsIgnoreCase("status")) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        // A status already saved under this name hides the button, so for type "status" the button
        // shows only while that file is missing; for other types it stays hidden either way.
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator + "AllVD-Downloads/MyStatus/" + fileName);
        if (file.exists() && file.isFile()) {
            saveButton.setVisibility(View.GONE);
        } else {
            if (fileType.equalsIgnoreCase("status")) {
                saveButton.setVisibility(View.VISIBLE);
            }
        }

        ShowSmallBannerAd(preferences.getString("native_s_ad_app",""), preferences.getString("banner_s_ad_app",""), 2);
        Glide.with(this).load(fileUri).into(mainImage);
    }

    public final void init() {
        backButton = findViewById(R.id.imgBack);
        mainImage = findViewById(R.id.imgMainImage);
        shareButton = findViewById(R.id.imgShare);
        saveButton = findViewById(R.id.imgSave);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        int isBackEnable = preferences.getInt("is_back_enable", DEFAULT_VALUE);
        if (isBackEnable == DEFAULT_VALUE) {
            finish();
        } else {
            // Any nonzero setting shows an ad first, handing control to a CallbackDispatcher built
            // with this activity and 5.
            S4Class.getInstance().DisplayAd(this, false, "image_viewer_backpressed", new CallbackDispatcher(this, 5));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgShare) {
            try {
                // A downloaded file comes as a bare path, which is shared through the FileProvider.
                Uri uri = fileUri.startsWith("/") ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(fileUri)) : Uri.parse(fileUri);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, fileName);
                // The read grant plus the ClipData carry permission for the URI to whichever app
                // the user picks.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setClipData(ClipData.newUri(getContentResolver(), getString(R.string.app_name), uri));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.imgSave) {
            // The callback reports 1 as success, which hides the save button so the same status is
            // not saved twice.
            UtilsClass.sendFileInDownloadFolder(this, fileName, Uri.parse(fileUri), true, -1, false, new InterfaceFileChanger() {
                @Override
                public void onFileMoved(int returnValue, int downloadId, String savedFilePath) {
                    // Skips the UI updates once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    if (returnValue == 1) {
                        saveButton.setVisibility(View.GONE);
                        UtilsClass.showToastMsg(getResources().getString(R.string.status_saved), ActViewerGlobalImage.this, false);
                    } else {
                        UtilsClass.showToastMsg(getResources().getString(R.string.failed_status_saved), ActViewerGlobalImage.this, false);
                    }
                    try {
                        // A non-empty path that exists is handed to the media scanner so the saved
                        // file is indexed; a null path throws and is caught.
                        if (!savedFilePath.isEmpty()) {
                            File savedFile = new File(savedFilePath);
                            if (savedFile.exists()) {
                                MediaScannerConnection.scanFile(S4Class.getInstance(), new String[]{savedFile.toString()}, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        releaseAdData();
        super.onDestroy();
    }

}
