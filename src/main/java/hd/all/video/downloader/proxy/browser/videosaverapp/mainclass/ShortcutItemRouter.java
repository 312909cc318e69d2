/*
 * Dispatches a tap on a dashboard shortcut tile by its site name. The Whatsapp tile goes through a
 * storage permission check or a folder access request, depending on the API level. Five named
 * tiles show an ad first, and their AdStatusNavigator continues afterwards. Help opens the how-to
 * screen. Every other tile loads its address in the current tab, but only when a network is
 * available. Only the site name and address are read from the model; the position argument is not
 * used.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;
import android.os.Build;

import com.gun0912.tedpermission.normal.TedPermission;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

/**
 * Routes a shortcut tap by its site name. Names match exactly and case-sensitively, so "twitter"
 * must stay lowercase unlike the others.
 */
class ShortcutItemRouter implements AdapterDashShortCut.OnItemClickListener {
    /**
     * Serves as the context for ads, permission dialogs and navigation, and owns
     * whatsappPermissionListener and the tab methods.
     */
    public final MainDashBoardActivity activity;

    public ShortcutItemRouter(MainDashBoardActivity dashBoardActivity) {
        this.activity = dashBoardActivity;
    }

    @Override
    public void onItemClick(ModelDashShortCut modelDashShortCut, int i) {
        if (modelDashShortCut.getSiteName().equals("Whatsapp")) {
            // Storage permission is only requested up to Android 10
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // The result goes to whatsappPermissionListener. From API 30 on, the status screen
                // opens directly without asking.
                TedPermission.create()
                        .setPermissionListener(this.activity.whatsappPermissionListener)
                        .setRationaleTitle("Storage Permission")
                        .setRationaleMessage("Please allow storage permission to view your status")
                        .setDeniedTitle("Permission denied")
                        .setDeniedMessage("If you reject permission,you can not use this feature\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setGotoSettingButtonText("Settings")
                        .setPermissions("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .check();
            } else {
                // Above Q (API 29), the legacy storage permissions are not requested; the
                // dashboard's requestWhatsappFolderAccess runs instead.
                this.activity.requestWhatsappFolderAccess();
            }
        } else if (modelDashShortCut.getSiteName().equals("twitter")) {
            // These shortcuts show an ad first; the second AdStatusNavigator argument, 0 to 4,
            // differs per shortcut and picks what follows.
            S4Class.getInstance().DisplayAd(this.activity, false, "dashboard_twitter", new AdStatusNavigator(this, 0));
        } else if (modelDashShortCut.getSiteName().equals("Instagram")) {
            S4Class.getInstance().DisplayAd(this.activity, false, "dashboard_instagram", new AdStatusNavigator(this, 1));
        } else if (modelDashShortCut.getSiteName().equals("Facebook")) {
            S4Class.getInstance().DisplayAd(this.activity, false, "dashboard_facebook", new AdStatusNavigator(this, 2));
        } else if (modelDashShortCut.getSiteName().equals("Tiktok")) {
            S4Class.getInstance().DisplayAd(this.activity, false, "dashboard_tiktok", new AdStatusNavigator(this, 3));
        } else if (modelDashShortCut.getSiteName().equals("Add Url")) {
            S4Class.getInstance().DisplayAd(this.activity, false, "dashboard_add_url", new AdStatusNavigator(this, 4));
        } else if (modelDashShortCut.getSiteName().equals("Help")) {
            // Help needs neither an ad nor a network.
            this.activity.startActivity(new Intent(this.activity, HowToDownloadActivity.class));
        } else if (UtilsClass.isNetworkAvailable(this.activity)) {
            // The fallback catches every name not matched above. The network check happens only
            // here, so the ad-first tiles are reached even when offline.
            this.activity.loadUrlInCurrentTab(modelDashShortCut.getSiteUrl());
            S4Class.getInstance().countManager();
        } else {
            // Offline, the tile does nothing but show this message, and countManager is not
            // called.
            UtilsClass.showToastMsg(this.activity.getResources().getString(R.string.no_internet), this.activity, false);
        }
    }
}
