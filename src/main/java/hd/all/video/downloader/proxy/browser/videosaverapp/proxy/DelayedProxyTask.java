package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

/**
 * Runnable passed as the completion callback of setting (mode 0) or clearing (mode 1) the proxy
 * override; it reports success to the callback.
 */
public final class DelayedProxyTask implements Runnable {
    public final ProxyInterfacecall callback;
    public final int mode;

    public DelayedProxyTask(ProxyInterfacecall callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both modes behave the same: a non-null callback gets a success result.
        switch (this.mode) {
            case 0:
                ProxyInterfacecall proxyInterfacecall = this.callback;
                // The callback is cast to ProxyResultCallback, so any other ProxyInterfacecall
                // implementation would throw here.
                if (proxyInterfacecall != null) {
                    ((ProxyResultCallback) proxyInterfacecall).handleProxyResult(1);
                }
                break;
            default:
                ProxyInterfacecall proxyInterfacecall2 = this.callback;
                if (proxyInterfacecall2 != null) {
                    ((ProxyResultCallback) proxyInterfacecall2).handleProxyResult(1);
                }
                break;
        }
    }
}
