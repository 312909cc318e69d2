package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor for the completion of a WebView proxy change. It runs on the main thread, because the
 * completion sets the activity's result and refreshes its list.
 */
public final class ProxyExecutorHolder {
    public static final Executor EXECUTOR = new Handler(Looper.getMainLooper())::post;

    private ProxyExecutorHolder() {
    }
}
