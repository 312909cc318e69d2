package androidx.work.impl;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;

/**
 * The app's own UI runnable (its name is what the app's files call it by), posted by SizeFetchTask
 * when a link's metadata cannot be read: the row's size shows as unknown (its quality stays the
 * one bound from the link's own width and height), and the header still gets the thumbnail from
 * linkPath. kind is the caller's selector; only 5 is used.
 */
public final class c implements Runnable {
    public final VideoResolutionUrlListAdapter adapter;
    public final VideoResolutionUrlListAdapter.LinkViewHolder holder;
    public final String linkPath;
    public final String fileName;
    public final int kind;

    public c(VideoResolutionUrlListAdapter adapter, VideoResolutionUrlListAdapter.LinkViewHolder holder, String linkPath, String fileName, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.linkPath = linkPath;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        holder.sizeText.setText(adapter.context.getString(R.string.size_unknown));
        ((VideoUrlsActivity) adapter.context).LoadImageAndSize("", linkPath, fileName, null);
    }
}
