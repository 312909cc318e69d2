package com.github.angads25.toggle.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import animation.ThumbAnimationListener;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * Stand-in for the angads25 toggle library: an on/off switch drawn as a track (green when on, grey
 * when off) with its label and a round thumb. A tap toggles it, tells the listener, and slides the
 * thumb through the app's animation.ThumbAnimationListener.
 */
public class LabeledSwitch extends ToggleableView {
    /** How long the thumb slides, in milliseconds. */
    public static int G = 200;

    /** The thumb's bounds. */
    public final RectF y = new RectF();
    /** The thumb's width. */
    public float t;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setOn(boolean on) {
        super.setOn(on);
        y.offsetTo(thumbLeft(), y.top);
        invalidate();
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        ValueAnimator slide = ValueAnimator.ofFloat(y.left, thumbLeft());
        slide.setDuration(G);
        slide.addUpdateListener(new ThumbAnimationListener(this, 0));
        slide.start();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return super.performClick();
    }

    private float thumbLeft() {
        float margin = (getHeight() - t) / 2;
        return isOn ? getWidth() - margin - t : margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        t = h * 0.8f;
        float left = thumbLeft();
        y.set(left, h * 0.1f, left + t, h * 0.9f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(isOn ? 0xFF43A047 : 0xFF9E9E9E);
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelX = isOn ? (getWidth() - t) / 2 : (getWidth() + t) / 2;
        canvas.drawText(isOn ? "ON" : "OFF", labelX, h * 0.64f, paint);
        canvas.drawOval(y, paint);
    }
}
