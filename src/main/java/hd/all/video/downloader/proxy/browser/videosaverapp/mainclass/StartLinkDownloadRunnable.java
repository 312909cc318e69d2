/*
 * Opens LinkToDownloadVideoAct for a result, with a string extra named type chosen by kind. Kinds
 * 0 to 3 and the default each set a different value, and kind 2 sets All. Every branch uses the
 * same request code, 2121, so the result arrives with that code whichever kind launched the
 * screen.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;

import java.util.Objects;

public final class StartLinkDownloadRunnable implements Runnable
{
    public final int kind;
    public final ShortcutItemRouter owner;

    @Override
    public final void run()
    {
        switch ( this.kind )
        {
            case 0:
            {
                ShortcutItemRouter shortcutRouter = this.owner;
                // shortcutRouter.activity is both the Context for the Intent and the activity
                // whose onActivityResult receives the result.
                Objects.requireNonNull( shortcutRouter );
                Intent intent8 = new Intent( shortcutRouter.activity, LinkToDownloadVideoAct.class );
                intent8.putExtra( "type", "Facebook" );
                shortcutRouter.activity.startActivityForResult( intent8, 2121 );
                return;
            }
            case 1:
            {
                ShortcutItemRouter shortcutRouter = this.owner;
                Objects.requireNonNull( shortcutRouter );
                Intent intent6 = new Intent( shortcutRouter.activity, LinkToDownloadVideoAct.class );
                intent6.putExtra( "type", "Instagram" );
                shortcutRouter.activity.startActivityForResult( intent6, 2121 );
                return;
            }
            case 2:
            {
                ShortcutItemRouter shortcutRouter = this.owner;
                Objects.requireNonNull( shortcutRouter );
                Intent intent4 = new Intent( shortcutRouter.activity, LinkToDownloadVideoAct.class );
                intent4.putExtra( "type", "All" );
                shortcutRouter.activity.startActivityForResult( intent4, 2121 );
                return;
            }
            case 3:
            {
                ShortcutItemRouter shortcutRouter = this.owner;
                Objects.requireNonNull( shortcutRouter );
                Intent intent3 = new Intent( shortcutRouter.activity, LinkToDownloadVideoAct.class );
                intent3.putExtra( "type", "TikTok" );
                shortcutRouter.activity.startActivityForResult( intent3, 2121 );
                return;
            }
            default:
                {
                    // Any kind outside 0 to 3 lands here, negative values included.
                    ShortcutItemRouter shortcutRouter = this.owner;
                    Objects.requireNonNull( shortcutRouter );
                    Intent intent5 = new Intent( shortcutRouter.activity, LinkToDownloadVideoAct.class );
                    intent5.putExtra( "type", "Twitter" );
                    shortcutRouter.activity.startActivityForResult( intent5, 2121 );
                }
        }
    }

    /**
     * value becomes kind. AdStatusNavigator is one caller, and it maps its own kinds onto these.
     */
    public StartLinkDownloadRunnable(ShortcutItemRouter shortcutRouter, int value )
        {
            this.kind = value;
            this.owner = shortcutRouter;
        }
}
