package com.google.android.ump;

/** Stand-in for the UMP consent SDK: a consent form; the stand-in has none to show. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
