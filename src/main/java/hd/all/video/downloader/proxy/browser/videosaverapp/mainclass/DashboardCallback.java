/*
 * Handles browser tabs for MainDashBoardActivity or relays an ad-status event to the UI thread.
 * closeTab treats owner as the activity and target as the tab dialog. onAdstatus picks by kind how
 * to cast owner and target, then wraps them in a UiActionRunnable with its own action code: 2, 4,
 * 5 or 7. closeTab edits the activity's tab list and the static currentTabIndex in place.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DashboardCallback implements AdsListnerInterface, TabsForAdapter.OnItemClickListener
{
    public final int kind;
    public final Object owner;
    public final Object target;

    // mode 1 closes the tab at position, mode 0 switches to it
    public final void closeTab( int position, int mode, String text )
    {
        MainDashBoardActivity requiredActivity = ( MainDashBoardActivity ) this.owner;
        final Dialog dialog = ( Dialog ) this.target;

        Objects.requireNonNull( requiredActivity );
        // A position of -1 means no item was picked, and mode values other than 0 or 1 do nothing.
        if ( position != -1 )
        {
            if ( mode == 1 )
            {
                ArrayList<MainDashBoardActivity.Tab> curTabs = requiredActivity.tabs;
                // An out-of-range position is skipped and leaves the dialog open.
                if ( curTabs != null && curTabs.size() > position )
                {
                    final FrameLayout webview_layout = ( requiredActivity.findViewById( R.id.webviews ) );
                    // The WebView is detached and destroyed before the tab leaves the list,
                    // because it is looked up by the same position.
                    webview_layout.removeView( requiredActivity.tabs.get( position ).webView );

                    requiredActivity.tabs.get( position ).webView.destroy();
                    requiredActivity.tabs.remove( position );
                    // A tab before the current one moves the current tab down one index.
                    if ( position < MainDashBoardActivity.currentTabIndex )
                    {
                        MainDashBoardActivity.currentTabIndex--;
                    }

                    // Worked cases with tabs A, B, C and current index 2: closing C leaves size 2,
                    // so the index clamps to 1. Closing A first drops the index to 1, which is
                    // still C.
                    if ( MainDashBoardActivity.currentTabIndex >= requiredActivity.tabs.size() )
                    {
                        MainDashBoardActivity.currentTabIndex = requiredActivity.tabs.size() - 1;
                    }
                    // Closing the only tab clamps the index to -1. It is reset to 0 and a blank
                    // tab is opened, so the calls below have a current WebView.
                    if ( MainDashBoardActivity.currentTabIndex == -1 )
                    {
                        MainDashBoardActivity.currentTabIndex = 0;
                        requiredActivity.openUrlInNewTab( "" );
                    }


                    requiredActivity.getCurrentWebView().setVisibility( View.VISIBLE );
                    requiredActivity.urlInput.setText( requiredActivity.getCurrentWebView().getUrl() );
                    requiredActivity.updateReloadButton( requiredActivity.getCurrentWebView().getUrl() );
                    // Unlike the close-all path, the count icon here gets the real remaining size.
                    requiredActivity.updateTabCountIcon( requiredActivity.tabs.size() );
                    requiredActivity.getCurrentWebView().requestFocus();
                    requiredActivity.getCurrentTab().notifyObservers( requiredActivity.getCurrentWebView().getUrl() );

                    dialog.dismiss();
                }
            }
            else if ( mode == 0 )
            {
                // Mode 0 dismisses the dialog before switching and does not check position against
                // the list size.
                dialog.dismiss();
                requiredActivity.switchToTab( position );
            }
        }
    }

    @Override
    public final void onAdstatus( int status )
    {
        // Each branch casts owner and target differently, so the constructor must pair each kind
        // with matching objects.
        switch ( this.kind )
        {
            case 0:
                {
                    DownloadFabClickListener clickListener = ( DownloadFabClickListener ) this.owner;
                    String text = ( String ) this.target;

                    clickListener.activity.runOnUiThread( new UiActionRunnable( clickListener, text, 2 ) );
                    return;
                }
            case 1:
                {
                    Activity mActivity = ( LinkToDownloadVideoAct ) this.owner;
                    // Kind 1 expects a CopyOnWriteArrayList as target and kind 2 an ArrayList.
                    // Both go to UiActionRunnable, each with a different action code.
                    CopyOnWriteArrayList items = ( CopyOnWriteArrayList ) this.target;

                    Objects.requireNonNull( mActivity );

                    mActivity.runOnUiThread( new UiActionRunnable( mActivity, items, 4) );
                    return;
                }
            case 2:
                {
                    Activity activity = ( LinkToDownloadVideoAct ) this.owner;
                    ArrayList list = ( ArrayList ) this.target;
                    Objects.requireNonNull( activity );

                    activity.runOnUiThread( new UiActionRunnable( activity, list, 5) );
                    return;
                }
            default:
                {
                    Fragment fragment = ( VideoProgressFragment ) this.owner;
                    String filename = ( String ) this.target;

                    // The default kind posts only while the fragment is attached to an activity
                    // that is not finishing, since getActivity() returns null after detach.
                    if ( fragment.getActivity() != null && !fragment.getActivity().isFinishing() )
                    {
                        fragment.getActivity().runOnUiThread( new UiActionRunnable( fragment, filename, 7) );
                    }
                    return;
                }
        }
    }

    public DashboardCallback( Object owner, Object target, int kind )
    {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }
}
