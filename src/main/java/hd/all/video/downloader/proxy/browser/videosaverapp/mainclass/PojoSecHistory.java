/*
 * Pairs a URL with an int flag. Note that the constructor takes the flag first and the URL second,
 * the reverse of the field order.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

@Keep
public class PojoSecHistory {
    public String urlFounded;
    public int isFounded;

    public PojoSecHistory(int im, String urlFounded) {
        this.urlFounded = urlFounded;
        this.isFounded = im;
    }

    public String getUrlFounded() {
        return urlFounded;
    }

    public int getIsFounded() {
        return isFounded;
    }
}
