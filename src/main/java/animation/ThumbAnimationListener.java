/*
 * Drives the horizontal slide of a LabeledSwitch thumb. On each ValueAnimator frame it moves the
 * switch's y rectangle to the animated x value, keeps its top and bottom, and invalidates the view
 * so the new position is drawn.
 */
package animation;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.github.angads25.toggle.widget.LabeledSwitch;

import java.util.Objects;

public final class ThumbAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LabeledSwitch switchView;

    public ThumbAnimationListener(LabeledSwitch switchView, int mode) {
        this.mode = mode;
        this.switchView = switchView;
    }

    // Every mode moves the thumb bounds to the animated x position.
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        LabeledSwitch labeledSwitch = this.switchView;
        Objects.requireNonNull(labeledSwitch);
        float animatedX = (Float)animator.getAnimatedValue();
        RectF thumbBounds = labeledSwitch.y;
        // The right edge is the left edge plus t, so the rectangle keeps width t. For example, an
        // animated value of 12 with t of 40 gives left 12 and right 52.
        thumbBounds.set(animatedX, thumbBounds.top, animatedX + labeledSwitch.t, thumbBounds.bottom);
        labeledSwitch.invalidate();
    }
}
