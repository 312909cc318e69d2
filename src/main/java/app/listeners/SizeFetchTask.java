/*
 * Probes one video link with MediaMetadataRetriever, using any request headers stored as JSON on
 * the VdInfos. It reads the duration, bitrate, frame size and an early frame, and estimates the
 * file size from bitrate and duration. It then posts a ResolutionUpdateRunnable to the activity's
 * UI thread and records the row's id in the adapter's qualityByIndex. On failure it posts an
 * UnknownSizeRunnable for the row.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public final class SizeFetchTask implements Runnable {
    public final VideoResolutionUrlListAdapter adapter;
    public final linkForVideoModel.VdInfos info;
    public final VideoResolutionUrlListAdapter.LinkViewHolder holder;
    public final String url;
    public final String id;
    /**
     * The adapter position under which the id is stored in qualityByIndex.
     */
    public final int position;
    public  SizeFetchTask(VideoResolutionUrlListAdapter adapter, linkForVideoModel.VdInfos info, VideoResolutionUrlListAdapter.LinkViewHolder holder, String str, String str2, int i) {
        this.adapter =  adapter;
        this.info =  info;
        this.holder =  holder;
        this.url =  str;
        this.id =  str2;
        this.position =  i;
    }

    @Override
    public final void run() {
        VideoResolutionUrlListAdapter videoResolutionUrlListAdapter = this.adapter;
        linkForVideoModel.VdInfos vdInfos = this.info;
        VideoResolutionUrlListAdapter.LinkViewHolder linkViewHolder = this.holder;
        int i = this.position;
        Objects.requireNonNull(videoResolutionUrlListAdapter);
        // Any exception, including a non-numeric metadata value, skips the qualityByIndex entry
        // and posts the failure runnable instead, after releasing the retriever.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            HashMap<String, String> headerMap = new HashMap<>();
            String headersJson = vdInfos.getnHeaders();
            // Each key in the header JSON becomes a header name, and entries with empty values are
            // dropped.
            if (!headersJson.isEmpty()) {
                try {
                    JSONObject jSONObject = new JSONObject(headersJson);
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String headerName = keys.next();
                        String string = jSONObject.optString(headerName);
                        if (!string.isEmpty()) {
                            headerMap.put(headerName, string);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A source the retriever cannot open throws and ends in the outer catch.
            mediaMetadataRetriever.setDataSource(vdInfos.getN_link_url(), headerMap);
            // Duration is in ms and bitrate in bits/s. Any of them may be null.
            String durationMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String bitrateText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String str3 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The time is in microseconds, so the sync frame nearest 2 ms is returned.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(2000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // Released as soon as all reads are done, before the parsing that can still throw.
            mediaMetadataRetriever.release();
            long sizeBytes = 0L;
            String durationText = "";
            if (durationMs != null && !durationMs.isEmpty()) {
                long j = Long.parseLong(durationMs);
                // A missing bitrate leaves the size at 0, which the row shows as unknown.
                // Otherwise bits/s are divided by 8 first, then multiplied by ms and divided by
                // 1000. For example, 800000 bit/s over 10000 ms gives 100000 * 10000 / 1000 =
                // 1000000 bytes, with integer division dropping remainders.
                if (bitrateText != null) {
                    // bitrate in bits per second times duration in ms gives the size in bytes
                    sizeBytes = Long.parseLong(bitrateText) / 8L * j / 1000L;
                }
                durationText = UtilsClass.formatDuration(j);
            }
            // Width and height are passed as raw strings, and ResolutionUpdateRunnable decides
            // whether they are usable.
            ResolutionUpdateRunnable resolutionUpdateRunnable = new ResolutionUpdateRunnable(videoResolutionUrlListAdapter, sizeBytes, linkViewHolder, vdInfos, extractMetadata, str3, durationText, url, id, frameAtTime);
            ((VideoUrlsActivity) videoResolutionUrlListAdapter.context).runOnUiThread(resolutionUpdateRunnable);
            // Written only on success and after the UI update is posted. ResolutionRowClickListener reads
            // this entry by adapter position.
            videoResolutionUrlListAdapter.qualityByIndex.put(i, id);
        } catch (Exception e) {
            // The retriever may already have been released above when a parse fails, so this
            // repeat call has its errors ignored.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            ((VideoUrlsActivity) videoResolutionUrlListAdapter.context).runOnUiThread(new UnknownSizeRunnable(videoResolutionUrlListAdapter, linkViewHolder, url, id));
        }
    }
}
