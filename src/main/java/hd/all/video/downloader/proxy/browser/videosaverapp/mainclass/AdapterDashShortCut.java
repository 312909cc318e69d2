/*
 * Binds dashboard shortcut tiles from ModelDashShortCut entries. A tile whose site name is exactly
 * "Offers" hides its title and first icon and shows the subtitle, the second icon and a looping
 * Lottie discount animation. Every other tile shows the title and the first icon, hides the rest,
 * and gets its image loaded through Glide into the first icon. Taps go through
 * OnSingleClickListener to the listener, which receives the bound model and the current adapter
 * position.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.utilities.OnSingleClickListener;

import java.util.List;

public class AdapterDashShortCut extends RecyclerView.Adapter<AdapterDashShortCut.ShortCutViewHolder> {


    public final Context context;
    public OnItemClickListener itemClickListener;
    public final List<ModelDashShortCut> shortCuts;

    public AdapterDashShortCut(Context context, List<ModelDashShortCut> shortCuts) {
        this.context = context;
        this.shortCuts = shortCuts;
    }

    @Override
    public void onBindViewHolder(ShortCutViewHolder holder, int position) {
        // The item is read through the holder's adapter position, which matches position during
        // normal binding.
        ModelDashShortCut shortCut = shortCuts.get(holder.getAdapterPosition());
        holder.titleText.setText(shortCut.getSiteName());

        // The match is exact and case-sensitive, so "offers" gets the normal layout.
        if (shortCut.getSiteName().equals("Offers")) {
            holder.titleText.setVisibility(View.GONE);
            holder.icon1.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.VISIBLE);

            holder.premiumAnimation.setVisibility(View.VISIBLE);
            holder.premiumAnimation.setAnimation(R.raw.lottie_discount_bg);
            holder.premiumAnimation.playAnimation();
        } else {

            // Holders are recycled, so this branch resets every view; otherwise a tile reused from
            // "Offers" would keep its subtitle, second icon and animation visible.
            holder.titleText.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);

            holder.subtitleText.setVisibility(View.GONE);
            holder.premiumAnimation.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the captured shortCut always belongs to the
        // current row.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(shortCut, holder.getAdapterPosition());
                }
            }
        });

        // The image is loaded for every tile, including "Offers", whose icon is hidden.
        Glide.with(context).load(shortCut.getImage()).into(holder.icon1);
    }

    @Override
    public ShortCutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_raw_dash_short_cut, parent, false);
        return new ShortCutViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return shortCuts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed.
        return position;
    }

    public void setOnItemClickListener(AdapterDashShortCut.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ModelDashShortCut shortCut, int position);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class ShortCutViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public ImageView icon1;
        public ImageView icon2;
        public LottieAnimationView premiumAnimation;
        public final TextView subtitleText;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.txt1);
            this.icon1 = itemView.findViewById(R.id.icon_1);
            this.icon2 = itemView.findViewById(R.id.icon_2);
            this.premiumAnimation = itemView.findViewById(R.id.premIC);
            this.subtitleText = itemView.findViewById(R.id.txt2);
        }
    }

}
