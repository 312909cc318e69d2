/*
 * Applies a list removal at a fixed position. Kind 0 goes through
 * VideoProgressFragment.removeItemAndRefresh using the holder's fragment. Any other kind only
 * calls notifyItemRemoved on the fragment's adapter, so the caller must already have removed the
 * item from the adapter's data.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

public final class ItemRemovedRunnable implements Runnable
{
    public final int kind;
    public final Object owner;
    public final int position;

    @Override
    public final void run()
    {
        switch ( this.kind )
        {
            case 0:
            {
                VideoProgressFragment.DownloadViewHolder viewHolder = ( VideoProgressFragment.DownloadViewHolder ) this.owner;
                VideoProgressFragment.removeItemAndRefresh( viewHolder.fragment, position );
                return;
            }
            default:
            {
                VideoProgressFragment fragment = ( VideoProgressFragment ) this.owner;
                fragment.adapter.notifyItemRemoved(position);
            }
        }
    }

    public ItemRemovedRunnable(Object owner, int position, int kind)
        {
            this.kind = kind;
            this.owner = owner;
            this.position = position;
        }
}
