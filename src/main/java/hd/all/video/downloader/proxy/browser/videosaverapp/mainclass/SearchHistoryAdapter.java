/*
 * Shows saved search history entries as rows of title and URL, and reports what the user does with
 * them to one listener as a position plus an action code. onCreateViewHolder inflates each row
 * into a HistoryViewHolder. onBindViewHolder fills in its texts and attaches two click handlers: a
 * tap on the row reports code 0, and the settings icon opens a popup menu whose four entries
 * report codes 21 to 24. The listener is set through setOnItemClickListener and may be null, in
 * which case clicks do nothing. The list passed to the constructor is held by reference, so the
 * caller owns it and must notify the adapter after changing it.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<SearchHistoryModel> items;
    public final Context context;
    /**
     * Null until setOnItemClickListener is called; every click handler checks it before use, so
     * clicks made before then are ignored.
     */
    public SearchHistoryAdapter.OnItemClickListener itemClickListener;

    public SearchHistoryAdapter(Activity context, List<SearchHistoryModel> items) {
        // Keeps the activity's base context rather than the activity itself; this context later
        // builds the popup menu and looks up the menu label strings.
        this.context = context.getBaseContext();
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates HistoryViewHolder, so this check always passes
        // here; it guards the cast below.
        if (holder instanceof HistoryViewHolder) {
            SearchHistoryModel item = items.get(position);
            HistoryViewHolder itemViewHolder = (HistoryViewHolder) holder;
            itemViewHolder.titleView.setText(item.getTitle());
            itemViewHolder.urlView.setText(item.getUrl());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the holder's adapter position at click time rather than the bound
                        // position, so the index stays correct after rows above it move without a
                        // rebind; it can be RecyclerView.NO_POSITION (-1) while the row is being
                        // removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition(), 0);
                    }
                }
            });

            itemViewHolder.settingsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The menu is rebuilt on every tap, styled with R.style.PopUpCustom and
                        // anchored to the settings icon; any exception while building or showing
                        // it is printed, and the tap then does nothing.
                        PopupMenu popup = new PopupMenu(context, itemViewHolder.settingsView, Gravity.NO_GRAVITY, 0, R.style.PopUpCustom);
                        popup.getMenu().add(context.getResources().getString(R.string.open_new_tab));
                        popup.getMenu().add(context.getResources().getString(R.string.share));
                        popup.getMenu().add(context.getResources().getString(R.string.copy_link));
                        popup.getMenu().add(context.getResources().getString(R.string.delete));
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                // Action codes: 21 open in new tab, 22 share, 23 copy link, 24 delete
                                if (itemClickListener != null && item.getTitle() != null) {
                                    // Menu items carry no ids, so the chosen entry is found by
                                    // comparing its title with the same string resources used to
                                    // add it; if two of these strings had equal text, the earlier
                                    // branch would win.
                                    if (item.getTitle().equals(context.getResources().getString(R.string.open_new_tab))) {
                                        itemClickListener.onItemClick(holder.getAdapterPosition(), 21);
                                    } else if (item.getTitle().equals(context.getResources().getString(R.string.share))) {
                                        itemClickListener.onItemClick(holder.getAdapterPosition(), 22);
                                    } else if (item.getTitle().equals(context.getResources().getString(R.string.copy_link))) {
                                        itemClickListener.onItemClick(holder.getAdapterPosition(), 23);
                                    } else if (item.getTitle().equals(context.getResources().getString(R.string.delete))) {
                                        itemClickListener.onItemClick(holder.getAdapterPosition(), 24);
                                    }
                                }
                                // Returns true for every item, marking the click as handled even
                                // when no listener is set or no title matched.
                                return true;
                            }
                        });
                        popup.show();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_list, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id; this only matters if stable ids are enabled, and
        // this adapter does not enable them itself.
        return position;
    }

    public void setOnItemClickListener(SearchHistoryAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * actionType is 0 for a tap on the row, or one of 21 to 24 from the popup menu.
         */
        void onItemClick(int position, int actionType);
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView urlView;
        public final ImageView settingsView;

        public HistoryViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            urlView = view.findViewById(R.id.txtUrl);
            ImageView thumbView = view.findViewById(R.id.imgThumb);
            settingsView = view.findViewById(R.id.imgSettings);
        }
    }

}
