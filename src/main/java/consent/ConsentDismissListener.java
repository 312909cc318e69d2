package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.ADSDKConsentManager;

/**
 * Reports the end of consent gathering when the consent form closes, with the form's error if any.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ADSDKConsentManager.OnConsentGatheringCompleteListener listener;

    public ConsentDismissListener(ADSDKConsentManager.OnConsentGatheringCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        listener.onConsentGatheringComplete(formError);
    }
}
