package itemlisteners;

import android.view.View;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata.WhatsappStatusAdapter;

/**
 * Reports a tap on a status tile to the adapter's item listener, with the tile's position.
 */
public final class StatusTileClickListener implements View.OnClickListener {
    public final int action;
    public final WhatsappStatusAdapter adapter;
    public final WhatsappStatusAdapter.StatusViewHolder holder;

    public StatusTileClickListener(WhatsappStatusAdapter adapter, WhatsappStatusAdapter.StatusViewHolder holder, int i) {
        this.action = i;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, holder.getAdapterPosition());
        }
    }
}
