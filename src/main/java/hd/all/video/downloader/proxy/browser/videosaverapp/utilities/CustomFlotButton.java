/*
 * A floating action button that the user can drag inside its parent, kept within the parent's
 * bounds less the button's margins, and that still clicks when the finger barely moves. The touch
 * listener stores the down position and offset, moves the view on each move event, and on release
 * compares total travel with a 10-pixel threshold to choose between performClick and swallowing
 * the event.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CustomFlotButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Gap between the finger's raw position and the view's left/top at touch-down, added to later
     * raw positions so the view keeps its grip point instead of jumping under the finger.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    /**
     * Raw screen coordinates at touch-down, used on release to measure total travel.
     */
    public float touchDownRawX;
    public float touchDownRawY;
    private static final int CLICK_THRESHOLD = 10; // Max movement in pixels to consider as a click

    public CustomFlotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                // Example: view x 100 and finger raw x 350 give offset -250; moving the finger to
                // 400 then puts the view at 150.
                dragOffsetX = v.getX() - touchDownRawX;
                dragOffsetY = v.getY() - touchDownRawY;
                // Returning true on DOWN is what makes Android deliver the later MOVE and UP
                // events to this listener.
                return true;

            case MotionEvent.ACTION_MOVE:
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                View parentView = (View) v.getParent();
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();

                float newX = event.getRawX() + dragOffsetX;
                float newY = event.getRawY() + dragOffsetY;

                // Clamp example: parent 1080 wide, view 168, margins 16 each side limit x to the
                // range 16 to 896.
                newX = Math.max(params.leftMargin, newX);
                newX = Math.min(parentWidth - viewWidth - params.rightMargin, newX);

                newY = Math.max(params.topMargin, newY);
                newY = Math.min(parentHeight - viewHeight - params.bottomMargin, newY);

                // A zero-duration animation sets x and y at once; the layout params themselves
                // stay unchanged.
                v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                return true;

            case MotionEvent.ACTION_UP:
                float touchUpRawX = event.getRawX();
                float touchUpRawY = event.getRawY();

                float moveDeltaX = touchUpRawX - touchDownRawX;
                float moveDeltaY = touchUpRawY - touchDownRawY;

                // Both axes must stay under 10 px; a move of dx 6 and dy 12 counts as a drag, not
                // a click.
                if (Math.abs(moveDeltaX) < CLICK_THRESHOLD && Math.abs(moveDeltaY) < CLICK_THRESHOLD) {

                    return performClick();
                } else {

                    return true;
                }
        }
        // Other actions, including CANCEL and pointer actions whose getAction value carries a
        // pointer index, go to the default touch handling.
        return super.onTouchEvent(event);
    }
}
