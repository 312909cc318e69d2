package android.support.v4.media;

import android.content.SharedPreferences;

/**
 * Shared helper called by the app's billing code.
 */
public final class a {
    private a() {
    }

    public static void v(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
