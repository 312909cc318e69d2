package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.Objects;

/**
 * Kind 0 re-posts itself to the UI thread as kind 2. Kind 1 initialises the lookup tables. Any
 * other kind calls setupAdBlockerOnStart() on the activity.
 */
public final class DashboardTaskRunnable implements Runnable {
    public final int kind;
    public final FirstLayoutListener owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.activity.runOnUiThread(new DashboardTaskRunnable(this.owner, 2));
                return;
            case 1:
                // lazily initialise the lookup tables used for URL matching
                MainDashBoardActivity activity = this.owner.activity;
                Objects.requireNonNull(activity);
                // Each table is built only when its field is still null, so repeated runs do not
                // rebuild them.
                if (S4Class.restrictedHosts == null) {
                    UtilsClass.InitYTDomains();
                }
                if (S4Class.videoUrlPatterns == null) {
                    UtilsClass.InitRegexUrl();
                }
                return;
            default:
                MainDashBoardActivity dashboard = this.owner.activity;
                dashboard.setupAdBlockerOnStart();
        }
    }

    public DashboardTaskRunnable(FirstLayoutListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
