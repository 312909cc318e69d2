package runnables;

import androidx.core.content.res.ResourcesCompat;

/**
 * Deferred callback carrying one int: kind 0 reports a font load failure with value as the reason;
 * other kinds do nothing.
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
        }
    }

    public CallbackRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
