package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * This maps an ad-status kind onto a StartLinkDownloadRunnable kind, and the numbers differ. For
 * example, kind 0 runs launch kind 4, which falls to that class's default branch, so it opens
 * Twitter. The status value itself is ignored.
 */
public final class AdStatusNavigator implements AdsListnerInterface {
    public final int kind;
    public final ShortcutItemRouter owner;

    @Override
    public final void onAdstatus( int status )
    {
        switch ( this.kind )
        {
            case 0:
                {
                    ShortcutItemRouter javaClass0 = this.owner;
                    javaClass0.activity.runOnUiThread(new StartLinkDownloadRunnable(javaClass0, 4  ));
                }
                return;
            case 1:
                {
                    ShortcutItemRouter javaClass6 = this.owner;
                    javaClass6.activity.runOnUiThread(new StartLinkDownloadRunnable(javaClass6, 1 ));
                }
                return;
            case 2:
                {
                    ShortcutItemRouter javaClass7 = this.owner;
                    javaClass7.activity.runOnUiThread(new StartLinkDownloadRunnable(javaClass7, 0 ));
                }
                return;
            case 3:
                {
                    ShortcutItemRouter javaClass8 = this.owner;
                    javaClass8.activity.runOnUiThread(new StartLinkDownloadRunnable(javaClass8, 3 ));
                }
                return;
            default:
                {
                    ShortcutItemRouter javaClass9 = this.owner;
                    javaClass9.activity.runOnUiThread(new StartLinkDownloadRunnable(javaClass9, 2 ));
                }
        }
    }

    public AdStatusNavigator( ShortcutItemRouter product, int val )
    {
        this.kind = val;
        this.owner = product;
    }
}
