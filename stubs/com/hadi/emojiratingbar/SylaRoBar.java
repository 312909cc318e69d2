package com.hadi.emojiratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylaro.RateClickListener;

/**
 * Stand-in for the emoji rating bar library: a row of five faces (plain coloured circles, red for
 * awful to green for great, each with its word). A tap on a face is handled by the app's
 * sylaro.RateClickListener, which selects the face and sets the rating.
 */
public class SylaRoBar extends LinearLayout {
    private static final int[] FACE_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF2E7D32};

    public LinearLayout g, l, m, n, o;
    public ImageView p, q, r, s, t;
    private OnRateChangeListener rateChangeListener;

    public SylaRoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LinearLayout[] faces = new LinearLayout[5];
        ImageView[] images = new ImageView[5];
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            faces[i] = new LinearLayout(context);
            faces[i].setOrientation(VERTICAL);
            faces[i].setGravity(Gravity.CENTER);
            faces[i].setAlpha(0.4f);
            faces[i].setOnClickListener(new RateClickListener(this, i));
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(FACE_COLORS[i]);
            images[i] = new ImageView(context);
            images[i].setImageDrawable(circle);
            faces[i].addView(images[i], new LayoutParams(size, size));
            TextView word = new TextView(context);
            String name = RateStatus.values()[i].name();
            word.setText(name.charAt(0) + name.substring(1).toLowerCase());
            word.setTextColor(Color.DKGRAY);
            faces[i].addView(word);
            addView(faces[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        g = faces[0];
        l = faces[1];
        m = faces[2];
        n = faces[3];
        o = faces[4];
        p = images[0];
        q = images[1];
        r = images[2];
        s = images[3];
        t = images[4];
    }

    /** Shows the face in the given container as the chosen one; the other faces fade. */
    public final void c(ImageView face, LinearLayout container) {
        for (LinearLayout each : new LinearLayout[]{g, l, m, n, o}) {
            each.setAlpha(each == container ? 1f : 0.4f);
            each.setSelected(each == container);
        }
    }

    public void setCurrentRateStatus(RateStatus rateStatus) {
        if (rateChangeListener != null) {
            rateChangeListener.onRateChanged(rateStatus);
        }
    }

    public void setRateChangeListener(OnRateChangeListener listener) {
        rateChangeListener = listener;
    }

    public interface OnRateChangeListener {
        void onRateChanged(RateStatus rateStatus);
    }
}
