/*
 * RecyclerView adapter that shows saved links, each row with a title, a URL and a settings icon.
 * Rows are bound from the items list, which is held by reference, so the owner must call the
 * notify methods after changing that list. A row tap reports click type 0 and a settings-icon tap
 * reports 32, both through one listener, with the position read at click time.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

public class FaveritLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the row views, looked up once per inflated row, so that binding does not search the
     * view tree again.
     */
    public static final class LinkViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView urlView;
        public final ImageView settingsView;
        public LinkViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            urlView = (TextView) view.findViewById(R.id.txtUrl);
            settingsView = (ImageView) view.findViewById(R.id.imgSettings);
        }
    }

    public interface OnItemClickListener {
        /**
         * clickType is 0 for a tap on the row and 32 for a tap on the settings icon.
         */
        void onItemClick(int itemPos,int clickType);
    }

    public final List<FavModel> items;
    public FaveritLinksAdapter.OnItemClickListener itemClickListener;

    public FaveritLinksAdapter(List<FavModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FaveritLinksAdapter.LinkViewHolder) {
        final FavModel item = this.items.get(position);
            final FaveritLinksAdapter.LinkViewHolder linkViewHolder = (FaveritLinksAdapter.LinkViewHolder) viewHolder;
            linkViewHolder.titleView.setText(item.getTitle());
            linkViewHolder.urlView.setText(item.getUrl());
             viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (FaveritLinksAdapter.this.itemClickListener != null) {
                        // getAdapterPosition is read at click time, not captured at bind time, so
                        // removals above the row are taken into account; it can be -1 while the
                        // row is being removed.
                        FaveritLinksAdapter.this.itemClickListener.onItemClick(viewHolder.getAdapterPosition(), 0);
                    }
                }
            });
            linkViewHolder.settingsView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (FaveritLinksAdapter.this.itemClickListener != null) {
                        // The listener may be unset, in which case clicks do nothing.
                        FaveritLinksAdapter.this.itemClickListener.onItemClick(viewHolder.getAdapterPosition(), 32);
                    }
                }
            });
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark_list, parent, false);
        return new FaveritLinksAdapter.LinkViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are removed.
        return position;
    }

    public void setOnItemClickListener(FaveritLinksAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
