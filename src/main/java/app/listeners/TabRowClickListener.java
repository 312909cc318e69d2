/*
 * Forwards taps on a tab row to the adapter's item listener. It calls closeTab with the holder's
 * current position and an action code: 0 for mode 0, 1 for any other mode, with an empty string in
 * both cases.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.DashboardCallback;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.TabsForAdapter;

public final class TabRowClickListener implements View.OnClickListener {
    public final int mode;
    public final TabsForAdapter adapter;
    public final TabsForAdapter.TabViewHolder viewHolder;

    public TabRowClickListener(TabsForAdapter adapter, TabsForAdapter.TabViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                TabsForAdapter tabsAdapter = this.adapter;
                RecyclerView.ViewHolder holder = this.viewHolder;
                // The listener is read at click time, so one set after binding is still used. With
                // no listener set, the tap does nothing.
                TabsForAdapter.OnItemClickListener listener = tabsAdapter.listener;
                if (listener != null) {
                    // getAdapterPosition reflects moves since binding and can be -1 (NO_POSITION)
                    // during layout changes; that value is passed on unchanged. The listener is
                    // cast to DashboardCallback, so any other OnItemClickListener implementation
                    // throws ClassCastException here.
                    int position = holder.getAdapterPosition();
                    ((DashboardCallback)listener).closeTab(position, 0, "");
                }
                return;
            }
            default: {
                TabsForAdapter tabsAdapter = this.adapter;
                RecyclerView.ViewHolder holder = this.viewHolder;
                TabsForAdapter.OnItemClickListener listener = tabsAdapter.listener;
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    ((DashboardCallback)listener).closeTab(position, 1, "");
                }
                return;
            }
        }
    }
}
