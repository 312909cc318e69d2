/*
 * Performs one dashboard action chosen by type when posted as a Runnable: opening the proxy
 * premium screen for a result, opening the finished-downloads or status screen, showing the
 * invalid-site dialog, or finishing background work. Types 0, 3 and 4 all start ProxyPremiumAct
 * with request code 7011, so the dashboard's result handling sees the same code whichever caller
 * posted the action. Type 6 only reposts type 7 through runOnUiThread. This lets a background
 * thread, such as the one SearchCommitObserver starts, hand the final step to the main thread.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WaWabForStatusAct;
import hd.all.video.downloader.proxy.browser.videosaverapp.proxy.ProxyPremiumAct;

public final class MainDashActionRunnable implements Runnable {
    // Selects which action run() performs
    public final int type;
    public final MainDashBoardActivity activity;

    public MainDashActionRunnable(MainDashBoardActivity mainDashBoardActivity, int i) {
        this.type = i;
        this.activity = mainDashBoardActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Request code 7011 is returned to the dashboard's onActivityResult when
                // ProxyPremiumAct finishes.
                activity.startActivityForResult(new Intent(activity, ProxyPremiumAct.class), 7011);
                break;
            case 1:
                Intent intent = new Intent(activity, FinishedDownloadVideosAct.class);
                // With NEW_TASK and CLEAR_TOP, an existing copy of the screen in the task comes to
                // the front and the screens above it are closed, instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case 2:
                Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_not_valid_site);
                // A transparent window background lets the layout's own shape show in place of the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touches outside the dialog do not close it. Any dismissal, whether from the
                // submit button's listener or otherwise, still reaches
                // BlankPageResetDismissListener.
                dialog.setCanceledOnTouchOutside(false);
                TextView noticeView = dialog.findViewById(R.id.tvNotice);
                ((TextView) dialog.findViewById(R.id.txtSubMit)).setOnClickListener(new BlankPageResetClickListener(activity, dialog));
                dialog.setOnDismissListener(new BlankPageResetDismissListener(activity));
                dialog.show();
                // Set after show() so the window already exists.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            case 3:
                activity.startActivityForResult(new Intent(activity, ProxyPremiumAct.class), 7011);
                break;
            case 4:
                activity.startActivityForResult(new Intent(activity, ProxyPremiumAct.class), 7011);
                break;
            case 5:
                activity.startActivity(new Intent(activity, WaWabForStatusAct.class));
                break;
            case 6:
                // Type 6 runs on the Thread started in SearchCommitObserver.onChanged, so it
                // reposts type 7 to make handleWorkFinished run on the UI thread.
                activity.runOnUiThread(new MainDashActionRunnable(activity, 7));
                break;
            default:
                // Reached for type 7 and for any type not listed above.
                this.activity.handleWorkFinished();
                break;
        }
    }
}
