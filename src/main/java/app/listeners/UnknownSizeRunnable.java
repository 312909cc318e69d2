package app.listeners;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;

/**
 * Posted by SizeFetchTask when a link's metadata cannot be read: the row's size shows as unknown
 * (its quality stays the one bound from the link's own width and height), and the header still
 * gets the thumbnail from linkPath.
 */
public final class UnknownSizeRunnable implements Runnable {
    public final VideoResolutionUrlListAdapter adapter;
    public final VideoResolutionUrlListAdapter.LinkViewHolder holder;
    public final String linkPath;
    public final String fileName;

    public UnknownSizeRunnable(VideoResolutionUrlListAdapter adapter, VideoResolutionUrlListAdapter.LinkViewHolder holder, String linkPath, String fileName) {
        this.adapter = adapter;
        this.holder = holder;
        this.linkPath = linkPath;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        holder.sizeText.setText(adapter.context.getString(R.string.size_unknown));
        ((VideoUrlsActivity) adapter.context).LoadImageAndSize("", linkPath, fileName, null);
    }
}
