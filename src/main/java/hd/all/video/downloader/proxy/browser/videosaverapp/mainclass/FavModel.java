package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * One bookmark, as read from SQStorage: row id, page title, address, time of the visit and the stored
 * favicon bytes (may be null).
 */
public class FavModel {
    public int _id;
    public String title;
    public String url;
    public long visitedtime;
    public byte[] image;

    public FavModel(int _id, String title, String url, long visitedtime, byte[] image) {
        this._id = _id;
        this.title = title;
        this.url = url;
        this.visitedtime = visitedtime;
        this.image = image;
    }

    public int get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
