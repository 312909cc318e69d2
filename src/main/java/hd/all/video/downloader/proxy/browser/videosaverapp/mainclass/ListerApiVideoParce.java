/*
 * Callback delivering a parse result: an int, the video model, its VdInfos list and a string.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public interface ListerApiVideoParce {
  void onParseResponse(int i, linkForVideoModel videoModel, ArrayList<linkForVideoModel.VdInfos> arrayList, String str);
}
