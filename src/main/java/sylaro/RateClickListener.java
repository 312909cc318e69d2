/*
 * Handles a tap on one of five rating faces of an emoji rating bar. The choice fixed at
 * construction selects a face view and its layout from the bar. Each is checked non-null, passed
 * together to the bar's c method, and then the bar's status is set to the matching rating, from
 * AWFUL at 0 up to GREAT.
 */
package sylaro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hadi.emojiratingbar.SylaRoBar;
import com.hadi.emojiratingbar.RateStatus;

import java.util.Objects;

public final class RateClickListener implements View.OnClickListener {
    /**
     * Index of the face this listener was attached to; 0 to 3 name AWFUL through GOOD and any
     * other value means GREAT.
     */
    public final int choice;

    public final SylaRoBar ratingBar;

    public RateClickListener(SylaRoBar ratingBar, int choice) {
        this.choice = choice;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View v) {
        // The default branch covers 4 and also any value outside 0 to 3, including negatives, so
        // an out-of-range choice still rates GREAT.
        switch (choice) {
            case 0:

                ImageView awfulFace = ratingBar.p;
                // A missing view or layout throws NullPointerException here, before c or the
                // status update runs, so the bar is left unchanged.
                Objects.requireNonNull(awfulFace);
                LinearLayout awfulFaceLayout = ratingBar.g;
                Objects.requireNonNull(awfulFaceLayout);
                ratingBar.c(awfulFace, awfulFaceLayout);
                // The status is set only after c has handled the view and layout.
                ratingBar.setCurrentRateStatus(RateStatus.AWFUL);
                break;
            case 1:

                ImageView badFace = ratingBar.q;
                Objects.requireNonNull(badFace);
                LinearLayout badFaceLayout = ratingBar.l;
                Objects.requireNonNull(badFaceLayout);
                ratingBar.c(badFace, badFaceLayout);
                ratingBar.setCurrentRateStatus(RateStatus.BAD);
                break;
            case 2:

                ImageView okayFace = ratingBar.r;
                Objects.requireNonNull(okayFace);
                LinearLayout okayFaceLayout = ratingBar.m;
                Objects.requireNonNull(okayFaceLayout);
                ratingBar.c(okayFace, okayFaceLayout);
                ratingBar.setCurrentRateStatus(RateStatus.OKAY);
                break;
            case 3:

                ImageView goodFace = ratingBar.s;
                Objects.requireNonNull(goodFace);
                LinearLayout goodFaceLayout = ratingBar.n;
                Objects.requireNonNull(goodFaceLayout);
                ratingBar.c(goodFace, goodFaceLayout);
                ratingBar.setCurrentRateStatus(RateStatus.GOOD);
                break;
            default:

                ImageView greatFace = ratingBar.t;
                Objects.requireNonNull(greatFace);
                LinearLayout greatFaceLayout = ratingBar.o;
                Objects.requireNonNull(greatFaceLayout);
                ratingBar.c(greatFace, greatFaceLayout);
                ratingBar.setCurrentRateStatus(RateStatus.GREAT);
                break;
        }
    }
}
