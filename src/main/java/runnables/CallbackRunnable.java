package runnables;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Deferred callback carrying one int: kind 0 reports a font load failure with value as the reason,
 * and any other kind moves a side sheet to state value.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;

    public final int value;

    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:

                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(value);
                break;
            default:

                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                int targetState = value;
                // w yields the sheet's view, which may be null here. In that case the state change
                // is skipped silently instead of failing.
                View view = (View) sideSheetBehavior.w.get();
                if (view != null) {
                    sideSheetBehavior.e(view, targetState, false);
                }
                break;
        }
    }

    public CallbackRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
