/*
 * Receives the video entries a parser extracted; XhParser and YPrnParser call it once per
 * findLinks, even with an empty list.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.parser;

import androidx.annotation.Keep;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import java.util.ArrayList;

@Keep
public interface LocalParser {
    void parseData(ArrayList<linkForVideoModel.VdInfos> videoEntries);
}
