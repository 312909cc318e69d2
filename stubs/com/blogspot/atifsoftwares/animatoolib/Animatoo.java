package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Animatoo library: screen transitions made of the platform's own animations. */
public final class Animatoo {
    private Animatoo() {
    }

    /** The platform has no right-to-left slide, so this one fades. */
    public static void animateSwipeLeft(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateSwipeRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
