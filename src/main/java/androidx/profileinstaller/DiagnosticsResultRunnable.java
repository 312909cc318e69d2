/*
 * Wraps a diagnostics result so it can be posted as a Runnable and delivered later; the kind
 * number chooses the action, and only kind 1 acts.
 */
package androidx.profileinstaller;

public final class DiagnosticsResultRunnable implements Runnable {
    public final int code;
    public final int kind;
    public final Object payload;
    /**
     * For kind 1 this must be a ProfileInstaller.DiagnosticsCallback, or run throws
     * ClassCastException.
     */
    public final Object target;

    public DiagnosticsResultRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 1 reports the result to the callback in target; other kinds do nothing.
        switch (this.kind) {
            case 1:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.code, this.payload);
                return;
        }
    }
}
