package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

/**
 * Runnable passed as the completion callback of setting (mode 0) or clearing (mode 1) the proxy
 * override; it reports success to the callback.
 */
public final class DelayedProxyTask implements Runnable {
    public final ProxyResultListener callback;
    public final int mode;

    public DelayedProxyTask(ProxyResultListener callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both modes behave the same: a non-null callback gets a success result.
        switch (this.mode) {
            case 0:
                // The callback is cast to ProxyResultCallback, so any other ProxyResultListener
                // implementation would throw here.
                if (callback != null) {
                    ((ProxyResultCallback) callback).handleProxyResult(1);
                }
                break;
            default:
                if (callback != null) {
                    ((ProxyResultCallback) callback).handleProxyResult(1);
                }
                break;
        }
    }
}
