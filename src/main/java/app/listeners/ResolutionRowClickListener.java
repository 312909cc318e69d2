/*
 * Forwards a tap on a resolution row to the adapter's item-click listener. It passes the tapped
 * view, the row's adapter position and the entry SizeFetchTask stored for that position in
 * qualityByIndex. Both action branches do the same, and with no listener set the tap is ignored.
 */
package app.listeners;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.VideoResolutionUrlListAdapter;

public final class ResolutionRowClickListener implements View.OnClickListener {
    /**
     * Any value gives the same behaviour.
     */
    public final int action;
    public final VideoResolutionUrlListAdapter adapter;
    public final VideoResolutionUrlListAdapter.LinkViewHolder holder;
    public ResolutionRowClickListener(VideoResolutionUrlListAdapter adapter, VideoResolutionUrlListAdapter.LinkViewHolder holder, int i) {
        this.action= i;
        this.adapter =  adapter;
        this.holder =  holder;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VideoResolutionUrlListAdapter videoResolutionUrlListAdapter = this.adapter;
                VideoResolutionUrlListAdapter.LinkViewHolder linkViewHolder = this.holder;
                VideoResolutionUrlListAdapter.OnItemClickListener onItemClickListener = videoResolutionUrlListAdapter.itemClickListener;
                // The listener must be a VideoUrlsCallback, or the cast throws. The position is
                // read at click time, so it follows moves since binding, and it can be
                // RecyclerView.NO_POSITION (-1) for a row being removed.
                if (onItemClickListener != null) {
                    ((VideoUrlsCallback) onItemClickListener).selectLink(view, linkViewHolder.getAdapterPosition(), videoResolutionUrlListAdapter.qualityByIndex.get(linkViewHolder.getAdapterPosition()));
                    return;
                }
                return;
            default:
                VideoResolutionUrlListAdapter listAdapter = this.adapter;
                VideoResolutionUrlListAdapter.LinkViewHolder rowHolder = this.holder;
                VideoResolutionUrlListAdapter.OnItemClickListener rowListener = listAdapter.itemClickListener;
                if (rowListener != null) {
                    ((VideoUrlsCallback) rowListener).selectLink(view, rowHolder.getAdapterPosition(), listAdapter.qualityByIndex.get(rowHolder.getAdapterPosition()));
                    return;
                }
                return;
        }
    }
}
