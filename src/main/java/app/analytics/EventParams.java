package app.analytics;

import android.os.Bundle;

/**
 * Builds an analytics parameter Bundle that starts with one string value.
 */
public final class EventParams {
    private EventParams() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
