/*
 * Recolours the button text of an alert dialog when it is shown, working on the dialog passed to
 * the constructor rather than the interface handed to onShow. Modes 0 to 3 cast it to the AndroidX
 * AlertDialog and paint the positive button white and the negative gray. Any other mode casts it
 * to the platform AlertDialog and uses black, dark gray and gray.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

/**
 * This runs as an OnShowListener because getButton returns null until the dialog has been created,
 * and onShow comes after that.
 */
public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    /**
     * Picks both the dialog class and the colour set. It must match the dialog's real type, or the
     * cast throws ClassCastException.
     */
    public final int mode;
    public final Dialog dialog;

    public DialogButtonColorizer(Dialog targetDialog, int mode) {
        this.mode = mode;
        this.dialog = targetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode){
            case 0:
                // The stored field is cast, not dialogInterface, so the listener only acts on the
                // dialog given at construction.
                AlertDialog dialog = (AlertDialog) this.dialog;
                // The positive button turns white and the negative gray.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                return;
            case 1:
                dialog = (AlertDialog) this.dialog;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                return;
            case 2:
                dialog = (AlertDialog) this.dialog;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                return;
            case 3:
                dialog = (AlertDialog)this.dialog;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                return;
            default:
                android.app.AlertDialog platformDialog = (android.app.AlertDialog) this.dialog;
                // This branch also colours the neutral button, so the dialog must be built
                // with one, or getButton returns null.
                platformDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                platformDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
                platformDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.GRAY);
        }
    }
}
