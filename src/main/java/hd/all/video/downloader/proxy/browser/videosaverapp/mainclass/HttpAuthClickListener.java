/*
 * Answers a WebView HTTP authentication request from a dialog button: kind 0 sends the typed
 * credentials with proceed, and any other kind cancels the request.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

public final class HttpAuthClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final HttpAuthHandler handler;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        switch ( this.kind )
        {
            case 0:
                {
                    // The DialogInterface is cast to Dialog so findViewById can reach the two
                    // fields in its content view. Their texts are passed exactly as typed, empty
                    // strings included.
                    Dialog dialogAuth = ( Dialog ) dialog;
                    EditText usernameField = ( EditText ) dialogAuth.findViewById( R.id.username );
                    EditText passwordField = ( EditText ) dialogAuth.findViewById( R.id.password );

                    handler.proceed( usernameField.getText().toString(), passwordField.getText().toString() );
                }
                break;
            default:
            {
                handler.cancel();
            }
        }
    }

    public HttpAuthClickListener(HttpAuthHandler handler, int kind )
    {
        this.kind = kind;
        this.handler = handler;
    }
}
