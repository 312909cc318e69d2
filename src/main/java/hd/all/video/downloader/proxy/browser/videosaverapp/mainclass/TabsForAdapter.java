/*
 * Shows a list of browser tabs as rows inflated from row_side_tabs, each with a title, a favicon
 * and a close icon. On binding, a title of "about:blank" is shown as the homepage string, and the
 * row at MainDashBoardActivity.currentTabIndex gets a highlight background. Taps on the whole row
 * and on the close icon both go to TabRowClickListener, which receives this adapter and the
 * holder.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

import app.listeners.TabRowClickListener;

public class TabsForAdapter extends RecyclerView.Adapter<TabsForAdapter.TabViewHolder> {
    public final Context context;
    public List<PojoForTabs> tabList;
    public OnItemClickListener listener;

    public TabsForAdapter(Context context, List<PojoForTabs> tabList) {
        this.context = context;
        this.tabList = tabList;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_side_tabs, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        PojoForTabs tab = tabList.get(position);

        // The title is compared before display, so a null title from getTitleTab would throw here.
        if ((tab.getTitleTab()).equalsIgnoreCase("about:blank")) {
            holder.titleView.setText(context.getResources().getString(R.string.homepage));
        } else {
            holder.titleView.setText(tab.getTitleTab());

        }
        holder.faviconView.setImageBitmap(tab.getBitmapTab());


        // The highlight is applied only while binding, so rows keep their old colour after
        // currentTabIndex changes until they are bound again.
        if (position == MainDashBoardActivity.currentTabIndex) {
            holder.recentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_item_bg));
        } else {
            holder.recentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bgbg));
        }

        // The third argument tells TabRowClickListener which control was pressed: 0 for the row
        // itself, 1 for the close icon.
        holder.itemView.setOnClickListener(new TabRowClickListener(this, holder, 0));

        holder.closeView.setOnClickListener(new TabRowClickListener(this, holder, 1));


    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a tab's id shifts whenever an earlier tab is removed.
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
    }

    /**
     * Looks up the four row views by id once, so binding does no repeated findViewById calls.
     */
    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView closeView;
        public final RelativeLayout recentLayout;
        public final ImageView faviconView;

        public TabViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvUrl);
            closeView = itemView.findViewById(R.id.imgClose);
            faviconView = itemView.findViewById(R.id.imgFavicon);
            recentLayout = itemView.findViewById(R.id.relativeRecent);

        }

    }
}
