/*
 * Callback delivering a parse result: 0 for none, 1 with the video model or 2 with a VdInfos list
 * found on the page, and the name of the page parser used.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public interface ListerApiVideoParce {
  void onParseResponse(int result, linkForVideoModel videoModel, ArrayList<linkForVideoModel.VdInfos> links, String parserName);
}
