package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;

import java.util.List;

/**
 * Rows of the proxy screen: the server's flag, its country and a toggle that is on for the
 * connected server. The list is held by reference, so the owner calls notifyDataSetChanged after
 * changing it; a row tap reports its position and server.
 */
public class ProxyPremiumAdapter extends RecyclerView.Adapter<ProxyPremiumAdapter.ProxyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int pos, ProxyPremiumModel data);
    }

    public static final class ProxyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView countryView;
        public final ImageView stateView;

        public ProxyViewHolder(View view) {
            super(view);
            flagView = view.findViewById(R.id.imgFlag);
            countryView = view.findViewById(R.id.txtCountry);
            stateView = view.findViewById(R.id.imgConnect);
        }
    }

    public final Context context;
    public final List<ProxyPremiumModel> items;
    public final OnItemClickListener itemClickListener;

    public ProxyPremiumAdapter(Context context, List<ProxyPremiumModel> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ProxyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProxyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_proxy_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProxyViewHolder holder, int position) {
        ProxyPremiumModel item = this.items.get(position);
        holder.countryView.setText(item.getpCnt());
        Glide.with(this.context).load(item.getpFl()).placeholder(R.drawable.ic_data_defalutdef_img).error(R.drawable.ic_data_defalutdef_img).into(holder.flagView);
        holder.stateView.setImageResource(item.getIsSet() == 1 ? R.drawable.toggle_onn_img : R.drawable.toggle_off_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time; it is -1 while the list is being replaced.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(pos, items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
