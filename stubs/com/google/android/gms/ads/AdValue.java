package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: the value of a paid event (the stand-in ads earn nothing). */
public final class AdValue {
    private long valueMicros;
    private String currencyCode;

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
