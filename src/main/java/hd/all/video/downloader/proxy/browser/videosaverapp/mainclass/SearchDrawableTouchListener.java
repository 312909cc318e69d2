/*
 * Handles touches on one row of the search autocomplete list. When the press lands on the drawable
 * at the right edge of the row's TextView, it passes that row's text to the adapter's
 * commitListener.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class SearchDrawableTouchListener implements View.OnTouchListener
{
    public final MainDashBoardActivity.SearchAutocompleteAdapter adapter;
    public final int position;

    @Override
    public final boolean onTouch( View btn, MotionEvent event )
    {
        MainDashBoardActivity.SearchAutocompleteAdapter searchAdapter = this.adapter;
        int itemPosition = this.position;
        Objects.requireNonNull( searchAdapter );
        int action = event.getAction();

        boolean handled = false;
        switch ( action )
        {
            // 0 is MotionEvent.ACTION_DOWN, so the check runs on the press itself. Every other
            // action returns false.
            case 0:
            {
                final TextView textView = ( TextView ) btn;

                // touch landed on the drawable at the right edge
                if ( event.getX() > ( textView.getWidth() - textView.getCompoundPaddingRight() ) )
                {
                    MainDashBoardActivity.SearchAutocompleteAdapter.OnSearchCommitListener listener = searchAdapter.commitListener;
                    final String text = searchAdapter.getItem( itemPosition ).toString();
                    listener.applySearchText( text );
                    handled = true;
                }
                break;
            }
        }
        // Returning true only on a hit consumes that touch, so a touch anywhere else keeps the
        // row's normal handling.
        return handled;
    }

    public SearchDrawableTouchListener( MainDashBoardActivity.SearchAutocompleteAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }
}
