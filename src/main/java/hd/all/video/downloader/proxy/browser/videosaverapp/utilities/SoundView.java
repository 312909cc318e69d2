package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical level bar of the player (volume or brightness), filled from the bottom. The player's
 * swipes set its level; every change goes to the listener, which updates the label.
 */
public class SoundView extends View {
    public int max = 15;
    public int progress;
    public SoundProgressChangeListner listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Keeps the level within 0..max and tells the listener.
     */
    public void setProgress(int level) {
        progress = Math.max(0, Math.min(max, level));
        invalidate();
        if (listener != null) {
            listener.onchange(progress);
        }
    }

    public void setOnProgressChangeListener(SoundProgressChangeListner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x55FFFFFF);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(0, getHeight() - getHeight() * progress / (float) max, getWidth(), getHeight(), paint);
    }
}
