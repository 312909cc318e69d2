/*
 * Callback for when the consent privacy-options form closes. It shows a short toast only when the
 * form reports an error; with a null error nothing is shown.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.SettingsForAppUserActivity;

import java.util.Objects;

public final class PrivacyOptionsCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final SettingsForAppUserActivity settingsActivity;

    public PrivacyOptionsCallback(SettingsForAppUserActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        SettingsForAppUserActivity activity = this.settingsActivity;
        Objects.requireNonNull(activity);
        if (formError != null) {
            // The error text is prefixed with a dash, so an error message of timeout is shown as
            // -timeout.
            StringBuilder message = new StringBuilder("-");
            message.append(formError.getMessage());
            Toast.makeText(activity, message.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
