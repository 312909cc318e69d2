/*
 * Sets the given ImageView to GONE when run, so it is hidden and frees its layout space. Action 0
 * and every other value do exactly the same.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

public final class ImageHideRunnable implements Runnable {
    public final int action;
    public final ImageView view;

    public  ImageHideRunnable(ImageView imageView, int i) {
        this.action = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.view.setVisibility(View.GONE);
                return;
            default:
                ImageView imageView = this.view;
                imageView.setVisibility(View.GONE);
                return;

        }
    }
}
