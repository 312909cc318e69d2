/*
 * Runnable that ends the billing connection of the ProChecker reached through its enclosing
 * ProChecker$1 instance.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.universalclass;

class ProChecker$1$1 implements Runnable {
    public final ProChecker$1 this$1;

    public ProChecker$1$1(ProChecker$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this$1.proChecker.releaseClient();
    }
}
