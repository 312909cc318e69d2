/*
 * Zooms by scaling the view itself about a pivot. Both detectors see every touch, and both
 * gestures end in zoomTo, which keeps the scale between 1 and 4. Returning true from onTouchEvent
 * keeps each gesture's later events coming to this view.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with two fingers, from 1x to 4x around the point between them; a double
 * tap switches between 1x and 2x at the tapped point.
 */
public class ImageViewForPinch extends AppCompatImageView {
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector tapDetector;

    public ImageViewForPinch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
        tapDetector = new GestureDetector(context, new DoubleTapListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    public void zoomTo(float scale, float x, float y) {
        // Clamping here gives both gestures the same limits; a pinch that would reach 4.5 stops at
        // 4.
        scale = Math.max(1f, Math.min(4f, scale));
        setPivotX(x);
        setPivotY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    public class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor multiplies the present scale, so 2x times 1.5 gives 3x, and the pivot
            // follows the fingers' focus point.
            zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Any scale above 1, not only 2, goes back to 1 on a double tap.
            zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
            return true;
        }
    }
}
