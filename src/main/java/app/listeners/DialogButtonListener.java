/*
 * Gives dialogs shared click handlers chosen by an int action code. Codes 2 and 3 do nothing,
 * while 0, 1, 4 and any other code dismiss the dialog that was clicked.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int action;

  /**
   * The six shared instances cover codes 0 to 5. Code 5, like any code above 4, reaches the
   * default branch.
   */
  public static final DialogButtonListener dismissDialog = new DialogButtonListener(0);

  public static final DialogButtonListener dismissHistoryDialog = new DialogButtonListener(1);

  public static final DialogButtonListener noOpCancel = new DialogButtonListener(2);

  public static final DialogButtonListener noOpClick = new DialogButtonListener(3);

  public static final DialogButtonListener dismissSettingsDialog = new DialogButtonListener(4);

  public static final DialogButtonListener dismissProgressDialog = new DialogButtonListener(5);

  public DialogButtonListener(int action) {
    this.action = action;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which argument is ignored, so a listener behaves the same whichever button it is
    // attached to.
    switch (action) {
      case 0:
        // Dismiss
        dialog.dismiss();
        break;
      case 1:
        // Dismiss history dialog
        dialog.dismiss();
        break;
      case 2:
        // Nothing to do
        break;
      case 3:
        // Nothing to do
        break;
      case 4:
        // Dismiss settings dialog
        dialog.dismiss();
        break;
      default:
        // Dismiss progress dialog
        dialog.dismiss();
        break;
    }
  }
}
