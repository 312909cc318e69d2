package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * One bookmark, as read from SQStorage: the same columns as a history row.
 */
public class FavModel extends SearchHistoryModel {
    public FavModel(int _id, String title, String url, long visitedtime, byte[] image) {
        super(_id, title, url, visitedtime, image);
    }
}
