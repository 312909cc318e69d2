package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Builds an analytics parameter Bundle that starts with one string value.
 */
public final class a {
    private a() {
    }

    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
