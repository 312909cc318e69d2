/*
 * Reacts to an ad-status callback by opening the link-download screen chosen when this object was
 * built. onAdstatus maps its own kind to a StartLinkDownloadRunnable kind. It posts that runnable
 * with runOnUiThread on owner.activity, so the activity starts on the UI thread whichever thread
 * reports the status.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public final class AdStatusNavigator implements AdsListnerInterface {
    public final int kind;
    public final ShortcutItemRouter owner;

    @Override
    public final void onAdstatus( int status )
    {
        // The kinds map out of order: kind 0 becomes runnable kind 4, kind 2 becomes 0, and any
        // kind outside 0 to 3 becomes 2.
        switch ( this.kind )
        {
            case 0:
                {
                    owner.activity.runOnUiThread(new StartLinkDownloadRunnable(owner, 4));
                }
                return;
            case 1:
                {
                    owner.activity.runOnUiThread(new StartLinkDownloadRunnable(owner, 1));
                }
                return;
            case 2:
                {
                    owner.activity.runOnUiThread(new StartLinkDownloadRunnable(owner, 0));
                }
                return;
            case 3:
                {
                    owner.activity.runOnUiThread(new StartLinkDownloadRunnable(owner, 3));
                }
                return;
            default:
                {
                    owner.activity.runOnUiThread(new StartLinkDownloadRunnable(owner, 2));
                }
        }
    }

    public AdStatusNavigator( ShortcutItemRouter owner, int kind )
    {
        this.kind = kind;
        this.owner = owner;
    }
}
