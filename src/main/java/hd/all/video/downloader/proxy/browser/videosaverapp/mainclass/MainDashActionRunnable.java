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

/**
 * Runs one dashboard action chosen by type; types 0, 3 and 4 all open the proxy premium screen.
 */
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
                MainDashBoardActivity mainDashBoardActivity = this.activity;
                // 7011 is the result code the dashboard uses for the proxy premium screen.
                mainDashBoardActivity.startActivityForResult(new Intent(mainDashBoardActivity, ProxyPremiumAct.class), 7011);
                break;
            case 1:
                MainDashBoardActivity mainDashBoardActivity2 = this.activity;
                Intent intent = new Intent(mainDashBoardActivity2, FinishedDownloadVideosAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainDashBoardActivity2.startActivity(intent);
                break;
            case 2:
                MainDashBoardActivity mainDashBoardActivity3 = this.activity;
                Dialog dialog = new Dialog(mainDashBoardActivity3);
                // FEATURE_NO_TITLE has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_not_valid_site);
                // Transparent background so the layout's own shape is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                TextView noticeView = (TextView) dialog.findViewById(R.id.tvNotice);
                ((TextView) dialog.findViewById(R.id.txtSubMit)).setOnClickListener(new BlankPageResetClickListener(mainDashBoardActivity3, dialog));
                dialog.setOnDismissListener(new BlankPageResetDismissListener(mainDashBoardActivity3));
                dialog.show();
                // Set after show() so the window already exists.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            case 3:
                MainDashBoardActivity mainDashBoardActivity4 = this.activity;
                mainDashBoardActivity4.startActivityForResult(new Intent(mainDashBoardActivity4, ProxyPremiumAct.class), 7011);
                break;
            case 4:
                MainDashBoardActivity mainDashBoardActivity5 = this.activity;
                mainDashBoardActivity5.startActivityForResult(new Intent(mainDashBoardActivity5, ProxyPremiumAct.class), 7011);
                break;
            case 5:
                MainDashBoardActivity mainDashBoardActivity6 = this.activity;
                mainDashBoardActivity6.startActivity(new Intent(mainDashBoardActivity6, WaWabForStatusAct.class));
                break;
            case 6:
                MainDashBoardActivity mainDashBoardActivity7 = this.activity;
                // Type 6 hops back to the UI thread, where type 7 calls handleWorkFinished.
                mainDashBoardActivity7.runOnUiThread(new MainDashActionRunnable(mainDashBoardActivity7, 7));
                break;
            default:
                this.activity.handleWorkFinished();
                break;
        }
    }
}
