/*
 * Callback with one method that receives an integer ad status.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public interface AdsListnerInterface {
    public void onAdstatus(int status);

}
