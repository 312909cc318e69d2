/*
 * Confirms a dialog action chosen by kind, with owner cast to the type that action needs. Kind 0
 * closes every browser tab and leaves one blank tab, 1 deletes stored history, and 2 clears
 * cookies, web storage and the cache folders. Kind 3 deletes one download and removes its row, and
 * any other kind only dismisses a bottom sheet. A kind paired with the wrong owner type fails with
 * ClassCastException at the cast.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.downmanager.Pump;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.Objects;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        switch ( this.kind )
        {
            case 0:
                {
                    CloseAllTabsClickListener listener = ( CloseAllTabsClickListener ) this.owner;
                    // The kind 0 owner is a CloseAllTabsClickListener, and the activity is reached
                    // through its field rather than stored here.
                    MainDashBoardActivity mainActivity = listener.activity;

                    // close every open tab and start over with a blank one
                    if ( mainActivity.tabs != null && mainActivity.tabs.size() > 0 )
                    {
                        for ( int i = 0; i < mainActivity.tabs.size(); ++i )
                        {
                            final FrameLayout webview_layout = ( mainActivity.findViewById( R.id.webviews ) );
                            // Each WebView is detached from the webviews container before
                            // destroy(). The loop runs before tabs.clear() because it reads the
                            // views out of the list.
                            webview_layout.removeView( mainActivity.tabs.get( i).webView );
                            mainActivity.tabs.get( i ).webView.destroy();
                        }

                        mainActivity.tabs.clear();
                        // currentTabIndex is static, so it is reset here to match the single tab
                        // that openUrlInNewTab creates in the emptied list.
                        MainDashBoardActivity.currentTabIndex = 0;
                        mainActivity.openUrlInNewTab( "" );
                    }

                    // These UI refreshes run even when the list was already empty and nothing was
                    // closed. The count icon is set to 1 to match the single fresh tab.
                    mainActivity.getCurrentWebView().setVisibility( View.VISIBLE );
                    mainActivity.urlInput.setText( mainActivity.getCurrentWebView().getUrl() );
                    mainActivity.updateReloadButton( mainActivity.getCurrentWebView().getUrl() );
                    mainActivity.updateTabCountIcon( 1 );
                    mainActivity.getCurrentWebView().requestFocus();
                    mainActivity.getCurrentTab().notifyObservers( mainActivity.getCurrentWebView().getUrl() );
                    mainActivity.refreshTabPreviews();

                    dialog.dismiss();
                }
                break;
            case 1:
                {
                    HistorySearchAct historyActivity = ( HistorySearchAct ) this.owner;
                    // requireNonNull throws NullPointerException at once if the owner was null,
                    // before any work is done.
                    Objects.requireNonNull( historyActivity );
                    dialog.dismiss();
                    if ( historyActivity.storage != null )
                    {
                        // History is reloaded after the delete so the list shows the emptied
                        // table. With no storage, it reloads whatever is already there.
                        historyActivity.storage.RemoveHistoryTable();
                    }
                    historyActivity.loadHistory();
                }
                break;
            case 2:
                {
                    SettingsForAppUserActivity settingsActivity = ( SettingsForAppUserActivity ) this.owner;
                    Objects.requireNonNull( settingsActivity );
                    dialog.dismiss();
                    try
                    {
                        CookieManager cookieManager = CookieManager.getInstance();
                        // removeAllCookies with a null callback runs without reporting completion,
                        // and flush then writes the cookie store to persistent storage.
                        cookieManager.removeAllCookies( null );
                        CookieManager.getInstance().flush();
                        WebStorage.getInstance().deleteAllData();
                        // Both the internal and the external cache directory are passed to
                        // clearAllData.
                        settingsActivity.clearAllData( settingsActivity.getCacheDir() );
                        settingsActivity.clearAllData( settingsActivity.getExternalCacheDir() );

                        // The toast sits inside the try, so it appears only if every clearing step
                        // returned without throwing. A failure is only printed.
                        UtilsClass.showToastMsg(settingsActivity.getResources().getString(R.string.cache_cleared),settingsActivity,false);
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                {
                    VideoProgressFragment.DownloadViewHolder holder = ( VideoProgressFragment.DownloadViewHolder ) this.owner;
                    Objects.requireNonNull( holder );
                    dialog.dismiss();
                    // The download is deleted by id first, then its row is removed at the holder's
                    // current adapter position.
                    Pump.deleteById( holder.info.getId() );
                    VideoProgressFragment.removeItemAndRefresh( holder.fragment, holder.getAdapterPosition());
                }
                break;
            default:
                {
                    // The default kind dismisses the bottom sheet given as owner, not the dialog
                    // passed to onClick.
                    AppCompatDialog sheet = ( BottomSheetDialog ) this.owner;
                    sheet.dismiss();
                }
                break;
        }
    }

    public ConfirmClickListener(Object owner, int kind )
    {
        this.kind = kind;
        this.owner = owner;
    }
}
