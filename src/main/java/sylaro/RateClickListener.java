package sylaro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hadi.emojiratingbar.SylaRoBar;
import com.hadi.emojiratingbar.RateStatus;

import java.util.Objects;

/**
 * Click handler for one face of the rating bar; choice picks which face is selected and which
 * rating status is set.
 */
public final class RateClickListener implements View.OnClickListener {
    public final int choice;

    public final SylaRoBar ratingBar;

    public RateClickListener(SylaRoBar ratingBar, int choice) {
        this.choice = choice;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View v) {
        // Choices 0 to 3 map to AWFUL, BAD, OKAY and GOOD. Any other value, including negatives,
        // falls to GREAT.
        switch (choice) {
            case 0:

                ImageView currentBadReaction = ratingBar.p;
                // If the reaction image or its container is null, this throws before c runs, so
                // the rate status is left unchanged.
                Objects.requireNonNull(currentBadReaction);
                LinearLayout currentBadView = ratingBar.g;
                Objects.requireNonNull(currentBadView);
                // The face is updated through c before the status is set, so code that reacts to
                // the status change sees the new face already in place.
                ratingBar.c(currentBadReaction, currentBadView);
                ratingBar.setCurrentRateStatus(RateStatus.AWFUL);
                break;
            case 1:

                ImageView currentBadReaction1 = ratingBar.q;
                Objects.requireNonNull(currentBadReaction1);
                LinearLayout currentBadView1 = ratingBar.l;
                Objects.requireNonNull(currentBadView1);
                ratingBar.c(currentBadReaction1, currentBadView1);
                ratingBar.setCurrentRateStatus(RateStatus.BAD);
                break;
            case 2:

                ImageView currentBadReaction2 = ratingBar.r;
                Objects.requireNonNull(currentBadReaction2);
                LinearLayout currentBadView2 = ratingBar.m;
                Objects.requireNonNull(currentBadView2);
                ratingBar.c(currentBadReaction2, currentBadView2);
                ratingBar.setCurrentRateStatus(RateStatus.OKAY);
                break;
            case 3:

                ImageView currentBadReaction3 = ratingBar.s;
                Objects.requireNonNull(currentBadReaction3);
                LinearLayout currentBadView3 = ratingBar.n;
                Objects.requireNonNull(currentBadView3);
                ratingBar.c(currentBadReaction3, currentBadView3);
                ratingBar.setCurrentRateStatus(RateStatus.GOOD);
                break;
            default:

                // The default branch covers every choice outside 0 to 3, not just 4.
                ImageView currentBadReaction4 = ratingBar.t;
                Objects.requireNonNull(currentBadReaction4);
                LinearLayout currentBadView4 = ratingBar.o;
                Objects.requireNonNull(currentBadView4);
                ratingBar.c(currentBadReaction4, currentBadView4);
                ratingBar.setCurrentRateStatus(RateStatus.GREAT);
                break;
        }
    }
}
