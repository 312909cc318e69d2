package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoUrlsActivity;

/**
 * Posted by VideoUrlsActivity.LoadImageAndSize: the header shows the frame read from the video, or
 * else the link's image loaded by Glide, and the duration when there is one.
 */
public final class LinkHeaderRunnable implements Runnable {
    public final VideoUrlsActivity activity;
    public final String duration;
    public final String fileName;
    public final Bitmap frame;
    public final String imageUrl;

    public LinkHeaderRunnable(VideoUrlsActivity activity, String duration, String fileName, Bitmap frame, String imageUrl) {
        this.activity = activity;
        this.duration = duration;
        this.fileName = fileName;
        this.frame = frame;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        if (frame != null) {
            activity.thumbImage.setImageBitmap(frame);
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(activity).load(imageUrl).into(activity.thumbImage);
        }
        if (duration != null && !duration.isEmpty()) {
            activity.videoLengthText.setText(duration);
            activity.videoLengthText.setVisibility(View.VISIBLE);
        }
    }
}
