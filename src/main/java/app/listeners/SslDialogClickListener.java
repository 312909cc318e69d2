/*
 * Answers the buttons of a WebView SSL error dialog. Mode 0 dismisses the dialog and lets the page
 * load proceed; any other mode dismisses it and cancels the load.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SslErrorHandler handler;

    public SslDialogClickListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                SslErrorHandler errorHandler = this.handler;
                // Each button resolves the waiting handler exactly once, with proceed or cancel,
                // so the WebView stops waiting on the certificate decision.
                dialogInterface.dismiss();
                errorHandler.proceed();
                return;
            }
            default: {
                SslErrorHandler errorHandler = this.handler;
                dialogInterface.dismiss();
                errorHandler.cancel();
                return;
            }
        }
    }
}
