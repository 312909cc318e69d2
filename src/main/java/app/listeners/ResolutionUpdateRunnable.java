/*
 * Applies the result of one SizeFetchTask probe to a resolution row on the UI thread. It shows the
 * formatted size and derives a quality label from the probed width and height, or from the link's
 * own dimensions when those fail. It toggles the premium badge and writes size, quality and
 * premium flag back into the VdInfos. Finally it passes duration, image URL, label and frame on to
 * VideoUrlsActivity.LoadImageAndSize.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

public final class ResolutionUpdateRunnable implements Runnable {
    public final VideoResolutionUrlListAdapter adapter;
    /**
     * Estimated bytes from bitrate times duration, or 0 when the duration or the bitrate was
     * missing.
     */
    public final long fileSize;
    public final VideoResolutionUrlListAdapter.LinkViewHolder holder;
    public final linkForVideoModel.VdInfos info;
    /**
     * Raw metadata strings from MediaMetadataRetriever; any of them may be null.
     */
    public final String width;
    public final String height;
    /**
     * Already formatted by UtilsClass.formatDuration, or empty when no duration was found.
     */
    public final String duration;
    /**
     * Holds the url given to SizeFetchTask, and label holds its id; both are only passed on to
     * LoadImageAndSize.
     */
    public final String imageUrl;
    public final String label;
    public final Bitmap thumbnail;
    public  ResolutionUpdateRunnable(VideoResolutionUrlListAdapter adapter, long j, VideoResolutionUrlListAdapter.LinkViewHolder holder, linkForVideoModel.VdInfos info, String str, String str2, String str3, String linkImageUrl, String fileLabel, Bitmap bitmap) {
        this.adapter =  adapter;
        this.fileSize =  j;
        this.holder =  holder;
        this.info =  info;
        this.width =  str;
        this.height =  str2;
        this.duration =  str3;
        this.imageUrl =  linkImageUrl;
        this.label =  fileLabel;
        this.thumbnail =  bitmap;
    }

    @Override
    public final void run() {
        VideoResolutionUrlListAdapter videoResolutionUrlListAdapter = this.adapter;
        long j = this.fileSize;
        VideoResolutionUrlListAdapter.LinkViewHolder linkViewHolder = this.holder;
        linkForVideoModel.VdInfos vdInfos = this.info;
        String linkImageUrl = this.imageUrl;
        String fileLabel = this.label;
        Bitmap bitmap = this.thumbnail;
        String formatFileSize = Formatter.formatFileSize(videoResolutionUrlListAdapter.context, j);
        // linkText is shared adapter state that every row's update overwrites, so it holds this
        // row's size only until the next run.
        videoResolutionUrlListAdapter.linkText = formatFileSize;
        // A size of 0 counts as unknown. local_size is left as it was in that case.
        if (j == 0) {
            linkViewHolder.sizeText.setText(videoResolutionUrlListAdapter.context.getString(R.string.size_unknown));
        } else {
            linkViewHolder.sizeText.setText(videoResolutionUrlListAdapter.linkText);
            vdInfos.setLocal_size(videoResolutionUrlListAdapter.linkText);
        }

        // without usable metadata dimensions, fall back to the link's own size
        if (width == null || height == null || height.isEmpty() || width.isEmpty() || height.equalsIgnoreCase("0") || width.equalsIgnoreCase("0") || width.equalsIgnoreCase("null") || height.equalsIgnoreCase("null")) {
            // Falls back when either dimension is missing, empty, "0" or "null". For example,
            // width "1280" with height "0" uses the link's stored width and height instead.
            String linkQuality = UtilsClass.qualityLabel(vdInfos.getN_link_width(), vdInfos.getN_link_height());
            linkViewHolder.qualityText.setText(linkQuality);
            // A null or empty label leaves the badge visibility and the stored premium flag as
            // they were.
            if (linkQuality == null || linkQuality.isEmpty()) {
            } else {
                if (videoResolutionUrlListAdapter.isPremiumQuality(linkQuality)) {
                    linkViewHolder.premiumText.setVisibility(View.VISIBLE);
                    vdInfos.setIs_premium(true);
                } else {
                    linkViewHolder.premiumText.setVisibility(View.GONE);
                    vdInfos.setIs_premium(false);
                }
                // This branch never stores "Unknown" as local_quality. The metadata branch below
                // stores whatever qualityLabel returns, including null.
                if (!linkQuality.equalsIgnoreCase("Unknown")) {
                    vdInfos.setLocal_quality(linkQuality);
                }
            }
        } else {
            // Here both strings are non-empty, not "0" and not "null", and they are parsed as
            // integers.
            String metadataQuality = UtilsClass.qualityLabel(Integer.parseInt(width), Integer.parseInt(height));
            linkViewHolder.qualityText.setText(metadataQuality);
            if (metadataQuality == null || metadataQuality.isEmpty()) {
            } else {
                if (videoResolutionUrlListAdapter.isPremiumQuality(metadataQuality)) {
                    linkViewHolder.premiumText.setVisibility(View.VISIBLE);
                    vdInfos.setIs_premium(true);
                } else {
                    linkViewHolder.premiumText.setVisibility(View.GONE);
                    vdInfos.setIs_premium(false);
                }
            }
            vdInfos.setLocal_quality(metadataQuality);
        }
        ((VideoUrlsActivity) videoResolutionUrlListAdapter.context).LoadImageAndSize(duration, linkImageUrl, fileLabel, bitmap);
    }
}
