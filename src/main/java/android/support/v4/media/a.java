package android.support.v4.media;

import android.content.SharedPreferences;

/**
 * Small shared helpers called by the app's billing and settings code.
 */
public final class a {
    private a() {
    }

    public static void v(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static StringBuilder o(String start) {
        return new StringBuilder(start);
    }
}
