package androidx.profileinstaller;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class b_2 implements Runnable {
    public final int code;
    public final int kind;
    public final Object payload;
    public final Object target;

    public b_2(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 reports through the writer's c callback, kind 1 reports directly, and kind 2
        // dispatches a DRM event. Any other kind treats target as a CopyOnWriteArraySet.
        switch (this.kind) {
            case 0:
                ((DeviceProfileWriter) this.target).c.onResultReceived(this.code, this.payload);
                return;
            case 1:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.code, this.payload);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.payload, this.code);
                return;
            default:
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.code, (ListenerSet.Event) this.payload);
                return;
        }
    }

    /**
     * This constructor always sets kind 2 and takes its arguments in a different order:
     * dispatcher, listener, code.
     */
    public b_2(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int code) {
        this.kind = 2;
        this.target = eventDispatcher;
        this.payload = drmSessionEventListener;
        this.code = code;
    }
}
