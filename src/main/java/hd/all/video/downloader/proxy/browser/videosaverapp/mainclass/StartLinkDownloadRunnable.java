package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Intent;

import java.util.Objects;

/**
 * Each kind opens the same link screen with a different "type" extra. Kind 0 opens Facebook, 1
 * Instagram, 2 All and 3 TikTok, and any other kind opens Twitter.
 */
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
                ShortcutItemRouter javaClass6 = this.owner;
                Objects.requireNonNull( javaClass6 );
                Intent intent8 = new Intent( javaClass6.activity, LinkToDownloadVideoAct.class );
                intent8.putExtra( "type", "Facebook" );
                // Every branch uses the same request code 2121, so the result handler can only
                // tell the branches apart by the data that comes back, not by the code.
                javaClass6.activity.startActivityForResult( intent8, 2121 );
                return;
            }
            case 1:
            {
                ShortcutItemRouter javaClass1 = this.owner;
                Objects.requireNonNull( javaClass1 );
                Intent intent6 = new Intent( javaClass1.activity, LinkToDownloadVideoAct.class );
                intent6.putExtra( "type", "Instagram" );
                javaClass1.activity.startActivityForResult( intent6, 2121 );
                return;
            }
            case 2:
            {
                ShortcutItemRouter javaClass4 = this.owner;
                Objects.requireNonNull( javaClass4 );
                Intent intent4 = new Intent( javaClass4.activity, LinkToDownloadVideoAct.class );
                intent4.putExtra( "type", "All" );
                javaClass4.activity.startActivityForResult( intent4, 2121 );
                return;
            }
            case 3:
            {
                ShortcutItemRouter javaClass3 = this.owner;
                Objects.requireNonNull( javaClass3 );
                Intent intent3 = new Intent( javaClass3.activity, LinkToDownloadVideoAct.class );
                intent3.putExtra( "type", "TikTok" );
                javaClass3.activity.startActivityForResult( intent3, 2121 );
                return;
            }
            default:
                {
                    ShortcutItemRouter javaClass5 = this.owner;
                    Objects.requireNonNull( javaClass5 );
                    Intent intent5 = new Intent( javaClass5.activity, LinkToDownloadVideoAct.class );
                    intent5.putExtra( "type", "Twitter" );
                    javaClass5.activity.startActivityForResult( intent5, 2121 );
                }
        }
    }

    public StartLinkDownloadRunnable(ShortcutItemRouter save, int value )
        {
            this.kind = value;
            this.owner = save;
        }
}
