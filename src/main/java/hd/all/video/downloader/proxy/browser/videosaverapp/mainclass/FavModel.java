package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

/**
 * One stored bookmark row; the bookmarks table has the same columns as the history table.
 */
@Keep
public class FavModel extends SearchHistoryModel {

    public FavModel(int _id, String title, String url, long visitedtime, byte[] image) {
        super(_id, title, url, visitedtime, image);
    }
}
