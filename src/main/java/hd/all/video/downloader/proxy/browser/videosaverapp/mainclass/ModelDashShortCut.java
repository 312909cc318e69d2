package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

/**
 * One site tile of the dashboard grid and of the tile chooser: its name (also the key of its
 * "selected_" preference), the address it opens (empty for the tiles handled by name), whether it
 * is chosen, and its icon drawable.
 */
public class ModelDashShortCut {
    public String siteName;
    public String url;
    public boolean selected;
    public int image;

    public ModelDashShortCut(String siteName, String url, boolean selected, int image) {
        this.siteName = siteName;
        this.url = url;
        this.selected = selected;
        this.image = image;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteUrl() {
        return url;
    }

    public int getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
